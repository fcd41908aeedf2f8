/*
 * Shows only the static disclaimer layout; it registers no click listeners, so widgetClick stays
 * empty.
 */
package com.sq.jzq.my;

import android.view.View;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;

public class MySetDisclaimerActivity extends BaseActivity {

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_my_set_disclaimer);
    }

    @Override
    public void widgetClick(View v) {

    }


}
