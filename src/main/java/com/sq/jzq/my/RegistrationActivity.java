/*
 * Registers a seeker account or, with the forget extra, resets a password, in two steps on one
 * screen. The send-code button posts YZM with T set to 1 for a reset and 0 for a registration. The
 * confirm button posts ZHMM or ZC with the phone, code and password. post builds every request
 * from the phone as typed at send time and finishes the screen on Scd 1, except after YZM.
 */
package com.sq.jzq.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.DeleteItemResult;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册: a code sent to the phone (YZM), then a new job seeker account (ZC); with the extra
 * "forget", a new password for an existing account (ZHMM).
 */
public class RegistrationActivity extends BaseActivity {
	private EditText et_registration_phone;
	private EditText et_send_code;
	private EditText et_send_password_one;
	private EditText et_send_password_two;
	private boolean forget;

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_registration);
		et_registration_phone = (EditText) findViewById(R.id.et_registration_phone);
		et_send_code = (EditText) findViewById(R.id.et_send_code);
		et_send_password_one = (EditText) findViewById(R.id.et_send_password_one);
		et_send_password_two = (EditText) findViewById(R.id.et_send_password_two);
		Button bt_registration_q = (Button) findViewById(R.id.bt_registration_q);
		// Any value of the extra, even an empty string, selects reset mode; only its absence means
		// registration.
		forget = getIntent().getStringExtra("forget") != null;
		if (forget) {
			bt_registration_q.setText("确认修改");
		}
		findViewById(R.id.bt_send_code).setOnClickListener(this);
		findViewById(R.id.agreement_click).setOnClickListener(this);
		bt_registration_q.setOnClickListener(this);
	}

	private String phone() {
		return et_registration_phone.getText().toString().trim();
	}

	private void post(String action, String para) {
		Map<String, String> params = new HashMap<String, String>();
		// para is appended raw after the quoted phone and must begin with a comma: ,"T":"0" yields
		// {"Mb":"…","T":"0"} inside Para.
		params.put("id", "{\"Ac\":\"" + action + "\",\"Para\":{\"Mb\":" + JSONObject.quote(phone()) + para + "}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				DeleteItemResult s = GsonUtils.json2bean(response, DeleteItemResult.class);
				if (s != null && s.Stu == 1) {
					Toast.makeText(RegistrationActivity.this, s.Rst.Msg, Toast.LENGTH_SHORT).show();
					// After YZM the screen stays open so the code can be typed in; a successful ZC
					// or ZHMM closes it.
					if (s.Rst.Scd == 1 && !"YZM".equals(action)) {
						finish();
					}
				} else {
					Toast.makeText(RegistrationActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.agreement_click:
			startActivity(new Intent(this, RegistrationAgreementActivity.class));
			break;
		case R.id.bt_send_code:
			// trim removes spaces only at the ends, so eleven digits with two inner spaces count
			// as 13 characters and are refused.
			if (phone().length() != 11) {
				Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			} else {
				post("YZM", ",\"T\":\"" + (forget ? 1 : 0) + "\"");
			}
			break;
		case R.id.bt_registration_q:
			String code = et_send_code.getText().toString().trim();
			String pwd = et_send_password_one.getText().toString().trim();
			// All checks use trimmed text, so a password of only spaces counts as empty; the
			// repeated password is also trimmed before the comparison.
			if (phone().length() != 11 || "".equals(code) || "".equals(pwd)) {
				Toast.makeText(this, "您输入的手机号、验证码或密码有误。", Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(et_send_password_two.getText().toString().trim())) {
				Toast.makeText(this, "您输入的两次密码不匹配", Toast.LENGTH_SHORT).show();
			} else {
				// The trimmed password is what gets sent, so spaces typed at its ends are dropped.
				post(forget ? "ZHMM" : "ZC", ",\"Code\":" + JSONObject.quote(code) + ",\"Pwd\":" + JSONObject.quote(pwd));
			}
			break;
		default:
			break;
		}
	}
}
