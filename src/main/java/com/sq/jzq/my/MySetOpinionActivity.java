/*
 * Sends user feedback. initWidget wires the submit button. widgetClick refuses a blank opinion,
 * posts YJFK with the session id, the opinion and the contact text, then toasts the reply's Msg.
 */
package com.sq.jzq.my;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.DeleteItemResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 意见反馈: the opinion and a contact address go to the backend (YJFK). */
public class MySetOpinionActivity extends BaseActivity {
	private EditText ey_opinion_inif;
	private EditText et_opinion_ems;

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_set_opinion);
		ey_opinion_inif = (EditText) findViewById(R.id.ey_opinion_inif);
		et_opinion_ems = (EditText) findViewById(R.id.et_opinion_ems);
		findViewById(R.id.bt_registration).setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		// Only a blank opinion is refused; the check uses trimmed text but the untrimmed text is
		// sent, and the contact field may be empty.
		if ("".equals(ey_opinion_inif.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// JSONObject.quote wraps each text in double quotes and escapes it, so typed quotes or
		// backslashes stay inside the JSON string instead of ending the value early.
		params.put("id", "{\"Ac\":\"YJFK\",\"Para\":{\"Sid\":\"" + User.sessionId + "\",\"C\":"
				+ JSONObject.quote(ey_opinion_inif.getText().toString()) + ",\"Em\":"
				+ JSONObject.quote(et_opinion_ems.getText().toString()) + "}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				DeleteItemResult s = GsonUtils.json2bean(response, DeleteItemResult.class);
				if (s != null && s.Stu == 1) {
					Toast.makeText(MySetOpinionActivity.this, s.Rst.Msg, Toast.LENGTH_SHORT).show();
					// A reply with Stu 1 but Scd other than 1 shows its Msg and keeps the screen
					// open for another try.
					if (s.Rst.Scd == 1) {
						finish();
					}
				} else {
					Toast.makeText(MySetOpinionActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}
}
