/*
 * Shows the application records in a list. initWidget sets the layout and hands the ListView to a
 * RowAdapter, which loads the "SQJL" action's reply as ApplyRecordResult and binds each record's
 * fields into one listview_sqjl_item row.
 */
package com.sq.jzq.my;

import android.view.View;
import android.widget.ListView;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.RowAdapter;
import com.sq.jzq.bean.ApplyRecordResult;

/** 申请记录 */
public class SqjlActivity extends BaseActivity {
	private ListView sqjl_list;
	private final RowAdapter<ApplyRecordResult.ApplyRecord> adapter =
			new RowAdapter<ApplyRecordResult.ApplyRecord>(R.layout.listview_sqjl_item) {
				@Override
				protected void bind(View row, ApplyRecordResult.ApplyRecord item) {
					setText(row, R.id.sqjl_item_title, item.T);
					setText(row, R.id.sqjl_item_cn, item.Cn);
					// The salary gets a "元/" suffix here, and the unit sits in its own view next
					// to it, so the two read as one rate.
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
		// Rows come from Rst.Lst only when the reply's Stu is 1; any other status gives null
		// instead of a list.
		adapter.load(this, sqjl_list, "SQJL", ApplyRecordResult.class, s -> s.Stu == 1 ? s.Rst.Lst : null);
	}

	@Override
	public void widgetClick(View v) {
	}
}
