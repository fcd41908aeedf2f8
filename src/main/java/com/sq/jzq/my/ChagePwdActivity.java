package com.sq.jzq.my;

import android.view.View;
import android.widget.Button;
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

/**
 * 修改密码
 */
public class ChagePwdActivity extends BaseActivity {

    private EditText et_uppass_pwd;
    private EditText et_uppass_nwd;
    private EditText et_uppass_nwd_two;
    private Button bt_registration;

    @Override
    public void initWidget() {

        setContentView(R.layout.activity_chage_pwd);
        et_uppass_pwd = (EditText) findViewById(R.id.et_uppass_pwd);
        et_uppass_nwd = (EditText) findViewById(R.id.et_uppass_nwd);
        et_uppass_nwd_two = (EditText) findViewById(R.id.et_uppass_nwd_two);
        bt_registration = (Button) findViewById(R.id.bt_registration);

        bt_registration.setOnClickListener(this);
    }

    public void upPasswordDate(){

        Map<String,String> params = new HashMap<>();
        // The whole request travels as one JSON string in the "id" form field. Passwords pass
        // through JSONObject.quote, so quotes or backslashes in them keep the JSON valid. The
        // session id is inserted as it is. The new password is the second entry exactly as typed,
        // the same as the first one.
        params.put("id", "{\"Ac\":\"MPwd\",\"Para\":{\"Pwd\":" + JSONObject.quote(et_uppass_pwd.getText().toString()) + "," +
                "\"NPwd\":" + JSONObject.quote(et_uppass_nwd_two.getText().toString()) + ",\"Sid\":\"" + User.sessionId + "\"}}");
        new VolleyUtil() {
            @Override
            public void analysisData(String response) {
                DeleteItemResult s = GsonUtils.json2bean(response, DeleteItemResult.class);
                if (s != null && s.Stu == 1) {
                        // Stu 1 only means a well-formed reply. Scd 1 means the change succeeded,
                        // and only then does the screen close. The server's message is shown in
                        // both cases.
                        if (s.Rst.Scd == 1) {
                            Toast.makeText(ChagePwdActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                            ChagePwdActivity.this.finish();
                        } else {
                            Toast.makeText(ChagePwdActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                        }
                } else {
                    Toast.makeText(ChagePwdActivity.this,"服务器端发生异常，请稍后重试!",Toast.LENGTH_SHORT).show();
                }
            }
        }.volleyStringRequestPost(this, params);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.bt_registration:
                // Input of only spaces counts as empty; the two new entries must match as typed.
                if("".equals(et_uppass_pwd.getText().toString().trim())||"".equals(et_uppass_nwd.getText().toString().trim())||
                        "".equals(et_uppass_nwd_two.getText().toString().trim())){
                        Toast.makeText(this,"您输入的密码不能为空",Toast.LENGTH_SHORT).show();
                }else if( et_uppass_nwd.getText().toString().equals(et_uppass_nwd_two.getText().toString())){
                    upPasswordDate();
                }else {
                    Toast.makeText(this,"您输入的两次密码不匹配",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
