/*
 * One listview_vip_wanted row per VIPWantedResult.Wanted, filled when RowAdapter.getView calls
 * bind.
 */
package com.sq.jzq.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.R;
import com.sq.jzq.bean.VIPWantedResult;

/** VIP job seekers: photo, name, sex and the wanted job. */
public class VipWantedAdapter extends RowAdapter<VIPWantedResult.Wanted> {

	public VipWantedAdapter() {
		super(R.layout.listview_vip_wanted);
	}

	@Override
	protected void bind(View row, VIPWantedResult.Wanted item) {
		// The photo URL is RT, and the name view takes its text from RE.
		ImageLoader.getInstance().displayImage(item.RT, (ImageView) row.findViewById(R.id.im_vip_wanted_head));
		setText(row, R.id.tv_vip_wanted_name, item.RE);
		setText(row, R.id.tv_vip_wanted_sex, item.GR);
		// JN fills the ambition view with the job the seeker wants.
		setText(row, R.id.tv_vip_wanted_ambition, item.JN);
	}
}
