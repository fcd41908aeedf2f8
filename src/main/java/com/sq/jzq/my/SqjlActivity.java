package com.sq.jzq.my;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.RowAdapter;
import com.sq.jzq.bean.ApplyRecordResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** 申请记录 */
public class SqjlActivity extends BaseActivity {
	private ListView sqjl_list;
	private final RowAdapter<ApplyRecordResult.ApplyRecord> adapter =
			new RowAdapter<ApplyRecordResult.ApplyRecord>(R.layout.listview_sqjl_item) {
				@Override
				protected void bind(View row, ApplyRecordResult.ApplyRecord item) {
					setText(row, R.id.sqjl_item_title, item.T);
					setText(row, R.id.sqjl_item_cn, item.Cn);
					setText(row, R.id.sqjl_item_salary, item.S + "元/");
					setText(row, R.id.sqjl_item_unit, item.U);
					setText(row, R.id.sqjl_item_loca, item.A);
					setText(row, R.id.sqjl_item_time, item.FT);
					setText(row, R.id.sqjl_item_sq, item.ST);
				}
			};

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_sqjl);
		sqjl_list = (ListView) findViewById(R.id.sqjl_list);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"SQJL\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				ApplyRecordResult s = GsonUtils.json2bean(response, ApplyRecordResult.class);
				if (s != null && s.Stu == 1) {
					adapter.show(SqjlActivity.this, sqjl_list, s.Rst.Lst);
				} else {
					Toast.makeText(SqjlActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	@Override
	public void widgetClick(View v) {
	}
}
