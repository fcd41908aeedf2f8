package com.sq.jzq.job;

import android.view.View;
import android.widget.TextView;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;

/**
 * The company's address (extra addressMap). The map itself is a plain stand-in: the map
 * renderer's view (bmapView) shows the address as text.
 */
public class MapActivity extends BaseActivity {

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_map);
		((TextView) findViewById(R.id.bmapView)).setText(getIntent().getStringExtra("addressMap"));
	}

	@Override
	public void widgetClick(View v) {
	}
}
