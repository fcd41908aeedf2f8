/*
 * Hosts the home page's two bottom tabs over one fragment container. onCreate configures the
 * shared image loader if no earlier screen did, wires both tab layouts to onClick, then opens a
 * tab by calling onClick itself: the My tab when Globals.FROM is set, else the VIP tab. onClick
 * swaps in a fresh fragment and repaints both tabs' icons and text colours, so the highlight
 * always follows the last tab chosen.
 */
package com.sq.jzq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sq.jzq.company.MyFragmentCompany;
import com.sq.jzq.my.MyFragment;
import com.sq.jzq.vip.VipFragment;

/** The home page: the VIP tab and the My tab over one fragment container. */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout vip_layout;
	private LinearLayout my_layout;
	private ImageView vip_image;
	private ImageView my_image;
	private TextView vip_text;
	private TextView my_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader is a process-wide singleton, so init runs only when nothing has configured it
		// yet; a second init would be skipped here rather than repeated.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		setContentView(R.layout.activity_home);
		vip_layout = (LinearLayout) findViewById(R.id.vip_layout);
		my_layout = (LinearLayout) findViewById(R.id.my_layout);
		vip_image = (ImageView) findViewById(R.id.vip_image);
		my_image = (ImageView) findViewById(R.id.my_image);
		vip_text = (TextView) findViewById(R.id.vip_text);
		my_text = (TextView) findViewById(R.id.my_text);
		vip_layout.setOnClickListener(this);
		my_layout.setOnClickListener(this);
		if (Globals.FROM) {
			// FROM is cleared before the tab opens, so a later recreation of this activity starts
			// on the VIP tab.
			Globals.FROM = false;
			onClick(my_layout);
		} else {
			onClick(vip_layout);
		}
	}

	@Override
	public void onClick(View v) {
		boolean vip = v.getId() == R.id.vip_layout;
		Fragment fragment;
		if (vip) {
			fragment = new VipFragment();
		} else if ("z".equals(Globals.USER_TYPE)) {
			fragment = new MyFragmentCompany();
		} else {
			fragment = new MyFragment();
		}
		// Each click builds a new fragment and replaces the old one, so a tab reloads even when it
		// is clicked while already selected.
		getSupportFragmentManager().beginTransaction().replace(R.id.home_linearlayout, fragment).commit();
		vip_image.setImageResource(vip ? R.drawable.vip_2 : R.drawable.vip_1);
		my_image.setImageResource(vip ? R.drawable.my_1 : R.drawable.my_2);
		int selected = getResources().getColor(R.color.bottom_text_selected);
		int unselected = getResources().getColor(R.color.bottom_text_unselected);
		vip_text.setTextColor(vip ? selected : unselected);
		my_text.setTextColor(vip ? unselected : selected);
	}
}
