/*
 * Submits an interview evaluation to the server. initWidget binds a comment box and four rating
 * bars, and reads the evaluation id, job id and heading text from the launching intent. The submit
 * button calls evaluationDate, which builds one JSON string with action APJ, the comment, both
 * ids, the session id and the four ratings, and posts it in the "id" form field through
 * VolleyUtil. The callback parses the reply as DeleteItemResult. When Stu is 1 and Scd is 1 it
 * shows the server message and closes the screen, any other Scd shows the message and stays, and a
 * failed parse or other Stu shows a generic server error.
 */
package com.sq.jzq.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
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

/**面试评价
 */
public class EvaluationActivity extends BaseActivity {

    private EditText ey_opinion_inif;
    private RatingBar rb_evaluation_meet;
    private RatingBar rb_evaluation_work;
    private RatingBar rb_evaluation_deduction;
    private RatingBar rb_evaluation_grant;
    private Button bt_evaluation_submit;
    private String evaluation_id;
    private String evaluation_jobid;
    private String evaluation_text;
    private TextView tv_interview_title;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_evaluation);
        ey_opinion_inif = (EditText) findViewById(R.id.ey_opinion_inif);
        rb_evaluation_meet = (RatingBar) findViewById(R.id.rb_evaluation_meet);
        rb_evaluation_work = (RatingBar) findViewById(R.id.rb_evaluation_work);
        rb_evaluation_deduction = (RatingBar) findViewById(R.id.rb_evaluation_deduction);
        rb_evaluation_grant = (RatingBar) findViewById(R.id.rb_evaluation_grant);
        bt_evaluation_submit = (Button) findViewById(R.id.bt_evaluation_submit);
        tv_interview_title = (TextView) findViewById(R.id.tv_interview_title);
        // Both ids come from intent extras and later go into the request unquoted, between literal
        // quote marks.
        evaluation_id = getIntent().getStringExtra("evaluation_id");
        evaluation_jobid = getIntent().getStringExtra("evaluation_jobid");
        evaluation_text =getIntent().getStringExtra("evaluation_text");

        bt_evaluation_submit.setOnClickListener(this);
        // Only an empty-string extra leaves the layout heading in place; a missing extra is null,
        // passes this test and reaches setText.
        if(!"".equals(evaluation_text)){
            tv_interview_title.setText(evaluation_text);
        }
    }

    public void evaluationDate(){
        Map<String,String> params = new HashMap<>();
        // Only the comment goes through JSONObject.quote, so an empty comment is sent as "". Each
        // rating is a float written as text inside quotes, so three and a half stars is sent as
        // "3.5" and four stars as "4.0".
        params.put("id", "{\"Ac\":\"APJ\",\"Para\":{\"on\":" + JSONObject.quote(ey_opinion_inif.getText().toString()) + ",\"id\":\"" + evaluation_id + "\"" +
                ",\"sid\":\"" + User.sessionId + "\",\"jobid\":\"" + evaluation_jobid + "\",\"je\":\"" + rb_evaluation_meet.getRating() + "\"," +
                "\"we\":\"" + rb_evaluation_work.getRating() + "\",\"dy\":\"" + rb_evaluation_deduction.getRating() + "\",\"gy\":\"" + rb_evaluation_grant.getRating() + "\"}}");
        new VolleyUtil() {
            @Override
            public void analysisData(String response) {
                DeleteItemResult s = GsonUtils.json2bean(response, DeleteItemResult.class);
                if (s != null && s.Stu == 1) {
                    // Rst is read only after Stu is 1, so a reply with another status never
                    // touches it.
                    if (s.Rst.Scd == 1) {
                        Toast.makeText(EvaluationActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                        EvaluationActivity.this.finish();
                    } else {
                        Toast.makeText(EvaluationActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EvaluationActivity.this,"服务器端发生异常，请稍后重试!",Toast.LENGTH_SHORT).show();
                }
            }
        }.volleyStringRequestPost(this, params);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.bt_evaluation_submit:
                // Nothing is checked before posting, so an empty comment or untouched bars are
                // submitted as they stand.
                evaluationDate();
                break;
        }
    }
}
