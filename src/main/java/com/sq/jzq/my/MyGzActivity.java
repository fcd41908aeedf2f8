/*
 * Followed companies and followed positions: two lists in one layout, switched by two headers.
 * initWidget fires both requests together: GZGS goes through RowAdapter.load into an inline
 * company adapter, and GZZW goes through its own VolleyUtil into MyAttentionIndividualAdapter.
 * widgetClick shows one list with its underline and hides the other pair.
 */
package com.sq.jzq.my;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.MyAttentionIndividualAdapter;
import com.sq.jzq.adapter.RowAdapter;
import com.sq.jzq.bean.MyAttentionCompanyResult;
import com.sq.jzq.bean.MyAttentionIndividualResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** 我的关注: followed companies and followed positions. */
public class MyGzActivity extends BaseActivity {
	private ListView xlv_my_company;
	private ListView xlv_my_position;
	private View line_bule_l;
	private View line_bule_r;
	private final MyAttentionIndividualAdapter positionAdapter = new MyAttentionIndividualAdapter();
	/**
	 * Company rows reuse listview_my_attention_wanted, with CE as the title and A as the location.
	 */
	private final RowAdapter<MyAttentionCompanyResult.AttentionCompany> companyAdapter =
			new RowAdapter<MyAttentionCompanyResult.AttentionCompany>(R.layout.listview_my_attention_wanted) {
				@Override
				protected void bind(View row, MyAttentionCompanyResult.AttentionCompany item) {
					setText(row, R.id.tv_my_attrtion_title, item.CE);
					setText(row, R.id.tv_my_attrtion_loca, item.A);
				}
			};

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_gz);
		xlv_my_company = (ListView) findViewById(R.id.xlv_my_company);
		xlv_my_position = (ListView) findViewById(R.id.xlv_my_position);
		line_bule_l = findViewById(R.id.line_bule_l);
		line_bule_r = findViewById(R.id.line_bule_r);
		findViewById(R.id.vip_sel_job_ll).setOnClickListener(this);
		findViewById(R.id.vip_sel_loca_ll).setOnClickListener(this);

		// RowAdapter.load toasts job_no_info for an empty company list and the failure text when
		// Stu is not 1.
		companyAdapter.load(this, xlv_my_company, "GZGS", MyAttentionCompanyResult.class, s -> s.Stu == 1 ? s.Rst.Lst : null);
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("id", "{\"Ac\":\"GZZW\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				MyAttentionIndividualResult s = GsonUtils.json2bean(response, MyAttentionIndividualResult.class);
				// Unlike the company list, an empty position list is attached without any toast.
				if (s != null && s.Stu == 1) {
					positionAdapter.setData(MyGzActivity.this, s.Rst.Lst);
					xlv_my_position.setAdapter(positionAdapter);
				} else {
					Toast.makeText(MyGzActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params2);
	}

	@Override
	public void widgetClick(View v) {
		// Any click except the company header selects the positions tab; only the two headers use
		// this listener.
		boolean companies = v.getId() == R.id.vip_sel_job_ll;
		xlv_my_company.setVisibility(companies ? View.VISIBLE : View.GONE);
		line_bule_l.setVisibility(companies ? View.VISIBLE : View.GONE);
		xlv_my_position.setVisibility(companies ? View.GONE : View.VISIBLE);
		line_bule_r.setVisibility(companies ? View.GONE : View.VISIBLE);
	}
}
