/*
 * Settings screen with five rows and a version label. Four rows (feedback, page, disclaimer,
 * sign-out) register the activity itself as their click listener, and widgetClick switches on the
 * view id to open the matching screen. The version row has its own listener that starts an update
 * check. Feedback needs a login and otherwise sends the user to the login screen. Sign-out asks
 * for confirmation, then clears the saved phone and password, resets the static User state and
 * replaces this screen with the login screen.
 */
package com.sq.jzq.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.SharedPreferencesUtils;
import com.sq.jzq.util.UpdateVersionService;
import com.sq.jzq.views.DeleteFactory;

public class MySetActivity extends BaseActivity {
    public RelativeLayout my_set_opinion;
    public RelativeLayout my_set_Signout;
    public RelativeLayout my_set_edition;
    public RelativeLayout my_set_page;
    public RelativeLayout my_set_disclaimer;
    public TextView txvVer;
    private UpdateVersionService updateVersionService;
    /**
     * Set in initWidget from the package's versionName, and left null if that lookup throws.
     */
    public String version;// 版本

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_my_set);
// -----------------控件定义-----------------------------
        my_set_opinion = (RelativeLayout) findViewById(R.id.my_set_opinion);
        my_set_Signout = (RelativeLayout) findViewById(R.id.my_set_Signout);
        my_set_edition = (RelativeLayout) findViewById(R.id.my_set_edition);
        my_set_page = (RelativeLayout) findViewById(R.id.my_set_page);
        my_set_disclaimer = (RelativeLayout) findViewById(R.id.my_set_disclaimer);
        txvVer = (TextView) findViewById(R.id.my_set_ver);
// -----------------控件监听-----------------------------
        my_set_opinion.setOnClickListener(this);
        my_set_page.setOnClickListener(this);
        // Each click builds a new UpdateVersionService, so no check state carries over between
        // clicks.
        my_set_edition.setOnClickListener(new VersionCheckListener());
        my_set_disclaimer.setOnClickListener(this);
        my_set_Signout.setOnClickListener(this);
// -----------------查询版本号-----------------------------
        try {
            // ---get the package info---
            PackageManager pm = this.getPackageManager();
            // Flags 0 asks for no extra package details, since only versionName is needed. If the
            // lookup fails, the exception is printed and the label keeps its layout text.
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            version = pi.versionName;
            txvVer.setText("当前版本号" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.my_set_opinion:// 意见反馈
                // Without a login, the login intent carries loginInfo "setOpinion" instead of
                // opening feedback.
                if (User.isLogin) {
                    startActivity(new Intent(this, MySetOpinionActivity.class));
                } else {
                    Toast.makeText(this, "你还没有登陆请登陆", Toast.LENGTH_SHORT).show();
                    Intent intents = new Intent(this, LoginOneActivity.class);// 跳转登录界面
                    intents.putExtra("loginInfo","setOpinion");
                    startActivity(intents);
                }
                break;
            case R.id.my_set_page:// 页面
                startActivity(new Intent(this, MySetPageActivity.class));
                break;
            case R.id.my_set_disclaimer:// 免责声明
                startActivity(new Intent(this, MySetDisclaimerActivity.class));
                break;
            case R.id.my_set_Signout:// 退出
                // Sign-out is offered only when logged in; otherwise the click does nothing.
                if (User.isLogin) {
                    // The sign-out steps sit in determineButton of a DeleteFactory dialog titled
                    // "是否退出登录".
                    new DeleteFactory() {
                        @Override
                        public void determineButton() {
                            // Blanking the saved phone and password removes the stored credentials
                            // before the login screen opens.
                            SharedPreferencesUtils.saveString(MySetActivity.this,"userPhoene","");// phone
                            SharedPreferencesUtils.saveString(MySetActivity.this,"userpassword","");// password
                            SharedPreferencesUtils.saveString(MySetActivity.this,"userpassword","false");
                            Intent intent = new Intent();
                            intent.setClass(MySetActivity.this,LoginOneActivity.class);
                            intent.putExtra("loginInfo","login");
                            startActivity(intent);
                            // The static login state is cleared after the login screen starts, and
                            // finish() takes this screen off the back stack.
                            User.setLoginInfo("",false,"","");
                            finish();
                        }
                    }.deleteDialog(this, "是否退出登录", "", "");
                }
                break;
        }
    }

    // 检查手机版本版本更新
    private class VersionCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each check runs against the fixed Update.xml URL, with this activity passed as
            // context.
            updateVersionService = new UpdateVersionService("http://www.update-server.example/SoftUpdate/Update.xml", MySetActivity.this);
            updateVersionService.checkUpdateSD();
        }
    }
}
