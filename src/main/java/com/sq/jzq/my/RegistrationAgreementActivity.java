/*
 * Shows the registration agreement screen by setting its layout; clicks on its views trigger no
 * action.
 */
package com.sq.jzq.my;

import android.view.View;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;

/**
 * 註冊協議
 */
public class RegistrationAgreementActivity extends BaseActivity {

	@Override
	public void widgetClick(View v) {
		
	}

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_registration_agreement);
	}

}
