/*
 * Shows the company's profile read-only. initWidget posts QYZL with the session id and fills the
 * logo and seven text views from the first element of Rst. The private show helper sets text by
 * view id.
 */
package com.sq.jzq.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.MyCompanyDateResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** 企业资料 */
public class MyDataCompanyActivity extends BaseActivity {

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_company_data);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"QYZL\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				MyCompanyDateResult s = GsonUtils.json2bean(response, MyCompanyDateResult.class);
				// Rst is a list; an empty one is treated like a failed reply, so get(0) is reached
				// only when at least one element exists. Any elements after the first are ignored.
				if (s != null && s.Stu == 1 && !s.Rst.isEmpty()) {
					MyCompanyDateResult.CompanyDateResult data = s.Rst.get(0);
					// LO is the logo URL, loaded by the shared image loader into the head view.
					ImageLoader.getInstance().displayImage(data.LO, (ImageView) findViewById(R.id.iv_my_head));
					show(R.id.et_my_name, data.CN);
					show(R.id.et_my_contact, data.CU);
					show(R.id.et_my_contacts_two, data.ME);
					// CNE fills the website view, and CT fills the address view.
					show(R.id.et_my_website, data.CNE);
					show(R.id.tv_vip_compan_address, data.CT);
					show(R.id.tv_vip_compan_scale, data.SE);
					show(R.id.tv_company_content, data.INS);
				} else {
					Toast.makeText(MyDataCompanyActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	private void show(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void widgetClick(View v) {
	}
}
