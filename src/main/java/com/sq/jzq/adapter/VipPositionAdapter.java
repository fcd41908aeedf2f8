/*
 * Lists a company's positions through RowAdapter and reports each position's JID as its item id,
 * so an item click listener receives the JID in its id argument.
 */
package com.sq.jzq.adapter;

import android.view.View;

import com.sq.jzq.R;
import com.sq.jzq.bean.CompanyPositionResult;

/** A company's positions; the item id is the position's JID. */
public class VipPositionAdapter extends RowAdapter<CompanyPositionResult.CompanyPosition> {

	public VipPositionAdapter() {
		super(R.layout.listview_company_position);
	}

	@Override
	public long getItemId(int location) {
		// JID must be a decimal number within long range; any other text, or null, makes parseLong
		// throw NumberFormatException.
		return Long.parseLong(dataSet.get(location).JID);
	}

	@Override
	protected void bind(View row, CompanyPositionResult.CompanyPosition item) {
		setText(row, R.id.item_title, item.T);
		// Salary and unit sit in two views: S 80 and U 天 read together as 80元/天.
		setText(row, R.id.item_salary, item.S + "元/");
		setText(row, R.id.item_unit, item.U);
		setText(row, R.id.item_loca, item.A);
		setText(row, R.id.item_date, item.RE);
	}
}
