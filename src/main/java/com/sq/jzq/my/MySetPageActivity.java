/*
 * Shows the app's versionName, read from the package manager, in msp_version.
 */
package com.sq.jzq.my;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;

/** 关于: the app and its version. */
public class MySetPageActivity extends BaseActivity {

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_set_page);
		// On NameNotFoundException the version view keeps its layout text, and only the stack
		// trace is printed.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.msp_version)).setText("当前版本号" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void widgetClick(View v) {
	}
}
