/*
 * Binds each CompanyResult.Company into a listview_vip_enterprise row through RowAdapter: the logo
 * URL goes to the image loader and the other fields to text views.
 */
package com.sq.jzq.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.R;
import com.sq.jzq.bean.CompanyResult;

/** VIP companies: logo, name, registration date, address and certification. */
public class VipRecruitersAdapter extends RowAdapter<CompanyResult.Company> {

	public VipRecruitersAdapter() {
		super(R.layout.listview_vip_enterprise);
	}

	@Override
	protected void bind(View row, CompanyResult.Company item) {
		// The logo is fetched through the singleton loader that HomeActivity initialises.
		ImageLoader.getInstance().displayImage(item.RT, (ImageView) row.findViewById(R.id.vip_item_icon));
		setText(row, R.id.vip_item_title, item.CE);
		setText(row, R.id.vip_item_date, item.RE);
		setText(row, R.id.vip_item_loca, item.CT);
		// The certification text ZS is shown exactly as sent, with no mapping.
		setText(row, R.id.tv_vip_authentication, item.ZS);
	}
}
