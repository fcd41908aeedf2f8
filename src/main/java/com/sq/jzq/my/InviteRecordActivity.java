/*
 * Seeker-side invite records: posts YYJL with the session id and, on Stu 1, gives Rst.Lst to
 * InviteRecordAdapter and attaches it to sqjl_list. It shares its layout with
 * CompanyInviteRecordActivity. The request runs only on creation, so coming back to this screen
 * does not refresh it.
 */
package com.sq.jzq.my;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.InviteRecordAdapter;
import com.sq.jzq.bean.InviteRecordResultTwo;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** 邀约记录 */
public class InviteRecordActivity extends BaseActivity {
	private ListView sqjl_list;
	private final InviteRecordAdapter adapter = new InviteRecordAdapter();

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_invite);
		sqjl_list = (ListView) findViewById(R.id.sqjl_list);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"YYJL\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				InviteRecordResultTwo s = GsonUtils.json2bean(response, InviteRecordResultTwo.class);
				if (s != null && s.Stu == 1) {
					// An empty list toasts job_no_info and is still attached; a null bean or
					// another Stu shows the failure toast instead.
					if (s.Rst.Lst.isEmpty()) {
						Toast.makeText(InviteRecordActivity.this, R.string.job_no_info, Toast.LENGTH_SHORT).show();
					}
					adapter.setData(InviteRecordActivity.this, s.Rst.Lst);
					sqjl_list.setAdapter(adapter);
				} else {
					Toast.makeText(InviteRecordActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	/**
	 * No view here registers a click listener, so this stays empty.
	 */
	@Override
	public void widgetClick(View v) {
	}
}
