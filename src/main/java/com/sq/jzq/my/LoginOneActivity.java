/*
 * Signs a user in with phone number and password, then sends them on to the screen named by the
 * "loginInfo" extra of the launching intent. initWidget binds the views and reads that extra.
 * widgetClick checks that both fields are filled before calling loadDate, which posts a JSON LOGIN
 * request. The response callback stores the session and user type and picks the next activity. The
 * loginInfo string is the only state shared between setup and that callback.
 */
package com.sq.jzq.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.Globals;
import com.sq.jzq.HomeActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.LoginResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.company.ChangePwdActivity;
import com.sq.jzq.company.ComanyMsgActivity;
import com.sq.jzq.company.CompanyInviteRecordActivity;
import com.sq.jzq.company.CompanyResumeCollectionActivity;
import com.sq.jzq.company.MyDataCompanyActivity;
import com.sq.jzq.job.JobDetailActivity;
import com.sq.jzq.util.AppUtil;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.SharedPreferencesUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//登陆
public class LoginOneActivity extends BaseActivity {
	public Button bt_login_login;// 登陆
	public Button bt_login_forget;// 注册
	public LinearLayout ll_forget_password;// 忘记密码
	public EditText et_log_phone;// 手机号
	public EditText et_log_password;// 密码
	String loginInfo;// 登陆后跳转目标

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_login);
		bt_login_login = (Button) findViewById(R.id.bt_login_login);
		bt_login_forget = (Button) findViewById(R.id.bt_login_forget);
		ll_forget_password = (LinearLayout) findViewById(R.id.ll_forget_password);
		et_log_phone = (EditText) findViewById(R.id.et_log_phone);
		et_log_password = (EditText) findViewById(R.id.et_log_password);

		loginInfo = getIntent().getStringExtra("loginInfo");
		// A missing extra becomes "" because a switch on a null String throws
		// NullPointerException; "" simply falls to the default branch after login.
		if (loginInfo == null) {
			loginInfo = "";
		}
		ll_forget_password.setOnClickListener(this);
		bt_login_login.setOnClickListener(this);
		bt_login_forget.setOnClickListener(this);

	}

	/**
	 * Sends the request as a single form field "id" whose value is the JSON text
	 * {"Ac":"LOGIN","Para":{"Mb":phone,"Pwd":password}}; both fields are read untrimmed, so
	 * surrounding spaces are sent as typed.
	 */
	public void loadDate() {
		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject para = new JSONObject();
			para.put("Mb", et_log_phone.getText().toString());
			para.put("Pwd", et_log_password.getText().toString());
			JSONObject req = new JSONObject();
			req.put("Ac", "LOGIN");
			req.put("Para", para);
			params.put("id", req.toString());
		} catch (JSONException e) {
			// If building the JSON fails, nothing is sent and no message is shown.
			return;
		}

		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				// A response that Gson cannot map gives null here, which ends in the generic
				// server-error toast below.
				LoginResult s = GsonUtils.json2bean(response,
						LoginResult.class);
				if (s != null && s.Stu == 1) {
					// With Stu equal to 1, an Scd of 0 only shows the server message and leaves
					// the user on this screen; any other Scd is handled as a successful login.
					if (s.Stu == 1 && s.Rst.Scd == 0) {
						Toast.makeText(LoginOneActivity.this, s.Rst.Msg,
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(LoginOneActivity.this, s.Rst.Msg,
								Toast.LENGTH_SHORT).show();
						// The user type is kept in the global and in shared preferences under
						// "USERTYPE", and it also picks between the "q" and "z" targets below; for
						// any other type the branches that test it open nothing.
						Globals.USER_TYPE = s.Rst.Etype;
						SharedPreferencesUtils.saveString(
								LoginOneActivity.this, "USERTYPE",
								s.Rst.Etype);
						SharedPreferencesUtils.saveString(
								LoginOneActivity.this, "userPhoene",
								et_log_phone.getText().toString());
						// The stored value is the digest that AppUtil.passwordDigest makes from
						// phone and password, not the typed password.
						SharedPreferencesUtils.saveString(
								LoginOneActivity.this, "userpassword",
								AppUtil.passwordDigest(et_log_phone.getText().toString(),
										et_log_password.getText().toString()));
						// Marks the user as logged in, with the phone, the session id turned into
						// text and the PH value from the result.
						User.setLoginInfo(et_log_phone.getText().toString(),
								true, s.Rst.Sid + "", s.Rst.PH);
						Globals.FROM=true; //主页有传值做标识
						// Example: launched with loginInfo "jobDetail" and a KID extra, a
						// successful login opens JobDetailActivity with that same KID passed on.
						switch (loginInfo) {
						case "login":
							Intent i = new Intent();
							i.setClass(LoginOneActivity.this, HomeActivity.class);
							LoginOneActivity.this.startActivity(i);
							break;
						case "data":
							// 个人资料
							if ("q".equals(s.Rst.Etype)) {
								startActivity(new Intent(LoginOneActivity.this,
										MyDataActivity.class));
							} else if ("z".equals(s.Rst.Etype)) {
								// 企业端
								startActivity(new Intent(LoginOneActivity.this,
										MyDataCompanyActivity.class));
							}

							break;
						case "resume":
							// 我的简历
							if ("q".equals(s.Rst.Etype)) {
								// 求职者端
								startActivity(new Intent(LoginOneActivity.this,
										MyResumeActivity.class));
							} else if ("z".equals(s.Rst.Etype)) {
								// 企业端

								startActivity(new Intent(LoginOneActivity.this,
										ChangePwdActivity.class));
							}

							break;
						case "pwd":
							if ("q".equals(s.Rst.Etype)) {
								// 修改密码
								startActivity(new Intent(LoginOneActivity.this,
										ChagePwdActivity.class));
							} else if ("z".equals(s.Rst.Etype)) {
								// 企业端
								startActivity(new Intent(LoginOneActivity.this,
										ComanyMsgActivity.class));
							}

							break;
						case "jobDetail":// 职位详情
							Intent intent = new Intent();
							intent.setClass(LoginOneActivity.this,
									JobDetailActivity.class);
							// KID is copied from this activity's own launching intent; if it is
							// absent, null is passed on.
							intent.putExtra("KID", getIntent()
									.getStringExtra("KID"));
							startActivity(intent);
							break;
						case "yyjl":// 表示面试邀请
							startActivity(new Intent(LoginOneActivity.this,
									InviteRecordActivity.class));
							break;
						case "sqji":// 表示申请记录
							startActivity(new Intent(LoginOneActivity.this,
									SqjlActivity.class));
							break;
						case "evaluate":// 在线测评
							if ("q".equals(s.Rst.Etype)) {
								startActivity(new Intent(LoginOneActivity.this,
										MyEvaluateActivity.class));
							} else if ("z".equals(s.Rst.Etype)) {
								startActivity(new Intent(LoginOneActivity.this,
										CompanyResumeCollectionActivity.class));
							}

							break;
						case "gz":
							// 我的关注
							startActivity(new Intent(LoginOneActivity.this,
									MyGzActivity.class));
							break;
						case "msg":
							// 消息中心
							if ("q".equals(s.Rst.Etype)) {
								// 求职者端
								startActivity(new Intent(LoginOneActivity.this,
										MyMsgActivity.class));
							} else if ("z".equals(s.Rst.Etype)) {
								// 企业端
								startActivity(new Intent(LoginOneActivity.this,
										CompanyInviteRecordActivity.class));
							}

							break;
						case "setOpinion":
							startActivity(new Intent(LoginOneActivity.this,
									MySetOpinionActivity.class));
							break;

						default:
							// do nothing
							break;
						}
						// Every successful login closes this screen after starting the target, so
						// Back does not return to the form; with an unknown loginInfo the screen
						// just closes.
						LoginOneActivity.this.finish();
					}
				} else {
					Toast.makeText(LoginOneActivity.this, "服务器端发生异常，请稍后重试!",
							Toast.LENGTH_SHORT).show();
				}

			}
		}.volleyStringRequestPost(LoginOneActivity.this, params);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.ll_forget_password:// 忘记密码
			Intent intent = new Intent(LoginOneActivity.this,
					RegistrationActivity.class);
			// The registration screen is reused for password reset and told so by the "forget"
			// extra; the register button below opens it with no extra.
			intent.putExtra("forget", "forget");
			startActivity(intent);
			break;
		case R.id.bt_login_login:// 登录
			// Trimming is used only for this emptiness check, so a field of only spaces is
			// rejected, while loadDate sends the untrimmed text.
			if (!"".equals(et_log_phone.getText().toString().trim())
					&& !"".equals(et_log_password.getText().toString().trim())) {
				Log.i("dayin",
						et_log_phone.getText().toString().trim() + "---------------");
				loadDate();
			} else {
				Toast.makeText(LoginOneActivity.this, "您输入的手机号、密码有误。",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_login_forget:// 注册
			startActivity(new Intent(LoginOneActivity.this,
					RegistrationActivity.class));
			break;
		default:
			break;
		}

	}
}
