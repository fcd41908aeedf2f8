/*
 * Fills one listview_vip_company_user row per CompanyEvaluationResult.CompanyPEvaluation;
 * RowAdapter inflates or reuses the row and calls bind for each position.
 */
package com.sq.jzq.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.R;
import com.sq.jzq.bean.CompanyEvaluationResult;

/** The comments on a company: who, on which position, what and when. */
public class VieListUsersAdapter extends RowAdapter<CompanyEvaluationResult.CompanyPEvaluation> {

	public VieListUsersAdapter() {
		super(R.layout.listview_vip_company_user);
	}

	@Override
	protected void bind(View row, CompanyEvaluationResult.CompanyPEvaluation item) {
		// TX is the head image URL, handed to the shared loader for this row's image view.
		ImageLoader.getInstance().displayImage(item.TX, (ImageView) row.findViewById(R.id.iv_company_evaluation_head));
		setText(row, R.id.tv_evaluation_title, item.PENAME);
		// The position name gets the fixed prefix 职位：, so T "cashier" shows as 职位：cashier.
		setText(row, R.id.sqjl_item_loca, "职位：" + item.T);
		setText(row, R.id.tv_company_content, item.CS);
		setText(row, R.id.tv_my_evaluation_time, item.TS);
	}
}
