package com.sq.jzq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Every screen: initWidget() sets the layout and finds the views, widgetClick(View) handles the
 * clicks of the views that use this activity as their listener.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
	}

	public abstract void initWidget();

	public abstract void widgetClick(View v);

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}
}
