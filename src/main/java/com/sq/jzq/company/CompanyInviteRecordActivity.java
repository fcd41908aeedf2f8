/*
 * Shows the company's invite records. initWidget posts QYYY with the session id; on a reply with
 * Stu 1 it hands Rst.Lst to CompanyInviteRecordAdapter and attaches that adapter to the list. A
 * null bean or any other Stu gives the failure toast, and the list stays without an adapter.
 */
package com.sq.jzq.company;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.CompanyInviteRecordAdapter;
import com.sq.jzq.bean.CompanyInviteRecordResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** 邀请记录 (company) */
public class CompanyInviteRecordActivity extends BaseActivity {
	private ListView sqjl_list;
	private final CompanyInviteRecordAdapter adapter = new CompanyInviteRecordAdapter();

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_invite);
		sqjl_list = (ListView) findViewById(R.id.sqjl_list);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"QYYY\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				CompanyInviteRecordResult s = GsonUtils.json2bean(response, CompanyInviteRecordResult.class);
				if (s != null && s.Stu == 1) {
					// An empty list first toasts job_no_info and is then still attached to the
					// view.
					if (s.Rst.Lst.isEmpty()) {
						Toast.makeText(CompanyInviteRecordActivity.this, R.string.job_no_info, Toast.LENGTH_SHORT).show();
					}
					adapter.setData(CompanyInviteRecordActivity.this, s.Rst.Lst);
					sqjl_list.setAdapter(adapter);
				} else {
					Toast.makeText(CompanyInviteRecordActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	/**
	 * No view in this screen registers a click listener, so nothing reaches this method.
	 */
	@Override
	public void widgetClick(View v) {
	}
}
