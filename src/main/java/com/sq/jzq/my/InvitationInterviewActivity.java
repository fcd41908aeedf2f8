/*
 * Shows one interview invitation and lets the user accept or decline it. initWidget reads the
 * "inviteID" and "butshow" extras and binds the views. When the id is not an empty string it calls
 * loadData, which posts action INVIS with the session id and invitation id. That callback keeps
 * the parsed Rst in invitationInterviews, then always calls initInvitationInterviewView, which
 * fills the text views only when that field is set. The yes and no buttons store 3 or 2 in
 * acceptMark and call ReceiveInvitationDate. That posts action JSYY with the mark as "T" and
 * closes the screen when the server reports Scd of 1.
 */
package com.sq.jzq.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.DeleteItemResult;
import com.sq.jzq.bean.InvitationInterviewResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;
import com.sq.jzq.views.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class InvitationInterviewActivity extends BaseActivity {

    private String inviteID;
    private TitleBarView job_titlebar;
    private TextView tv_interview_title;
    private TextView tv_interview_position;
    private TextView tv_invitation_delivery_time;
    private TextView tv_invitation_contact;
    private TextView tv_invitation_phone;
    private TextView tv_invitation_loce;
    private Button bt_invitation_yes;
    private Button bt_invitation_no;
    /**
     * Set only by a loadData reply whose Stu is 1; it stays null otherwise, and the view filler
     * checks for that.
     */
    private InvitationInterviewResult.InvitationInterviewResults invitationInterviews;
    private LinearLayout ll_invitation_bt;
    private String butshow;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_invitation_interview);
        job_titlebar = (TitleBarView) findViewById(R.id.job_titlebar);
        inviteID = getIntent().getStringExtra("inviteID");
        butshow = getIntent().getStringExtra("butshow");

        tv_interview_title = (TextView) findViewById(R.id.tv_interview_title);
        ll_invitation_bt = (LinearLayout) findViewById(R.id.ll_invitation_bt);
        tv_interview_position = (TextView) findViewById(R.id.tv_interview_position);
        tv_invitation_delivery_time = (TextView) findViewById(R.id.tv_invitation_delivery_time);
        tv_invitation_contact = (TextView) findViewById(R.id.tv_invitation_contact);
        tv_invitation_phone = (TextView) findViewById(R.id.tv_invitation_phone);
        tv_invitation_loce = (TextView) findViewById(R.id.tv_invitation_loce);
        bt_invitation_yes = (Button) findViewById(R.id.bt_invitation_yes);
        bt_invitation_no = (Button) findViewById(R.id.bt_invitation_no);

        bt_invitation_yes.setOnClickListener(this);
        bt_invitation_no.setOnClickListener(this);
        // An empty-string id skips the request. A missing extra is null, passes this test and is
        // written into the request as the text null.
        if(!"".equals(inviteID)){
            loadData();
        }
        // The button row is hidden only when the extra is exactly "ture"; INVISIBLE keeps the
        // row's space in the layout.
        if(!"".equals(butshow) && "ture".equals(butshow)) {
            ll_invitation_bt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the invitation details for inviteID.
     */
    public void loadData(){
        Map<String,String> params = new HashMap<>();
        // Session id and invitation id are inserted unquoted between literal quote marks.
        params.put("id", "{\"Ac\":\"INVIS\",\"Para\":{\"Sid\":\""+ User.sessionId + "\",\"id\":\"" + inviteID + "\"}}");
        new VolleyUtil() {
            @Override
            public void analysisData(String response) {
                InvitationInterviewResult s = GsonUtils.json2bean(response, InvitationInterviewResult.class);
                if (s != null && s.Stu == 1) {
                    invitationInterviews = s.Rst;
                }else {
                    Toast.makeText(InvitationInterviewActivity.this,"服务器端发生异常，请稍后重试!",Toast.LENGTH_SHORT).show();
                }
                // Runs after a failed reply too, so the null guard in initInvitationInterviewView
                // is what stops fields of a missing result from being read.
                initInvitationInterviewView();
            }
        }.volleyStringRequestPost(this, params);
    }

    /**
     * Shared between widgetClick and ReceiveInvitationDate: 3 accepts, 2 declines, and it is 0
     * until a button is pressed.
     */
    int acceptMark;
    public void ReceiveInvitationDate(){
        Map<String,String> params = new HashMap<>();
        // The mark is read when the string is built, so an accept is sent as "T":"3".
        params.put("id", "{\"Ac\":\"JSYY\",\"Para\":{\"Sid\":\""+ User.sessionId + "\",\"id\":\"" + inviteID + "\",\"T\":\"" + acceptMark + "\"}}");
        new VolleyUtil() {
            @Override
            public void analysisData(String response) {
                DeleteItemResult s = GsonUtils.json2bean(response, DeleteItemResult.class);
                if (s != null && s.Stu == 1) {
                    // Rst is read only after Stu is 1.
                    if (s.Rst.Scd == 1) {
                        Toast.makeText(InvitationInterviewActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                        InvitationInterviewActivity.this.finish();
                    } else {
                        Toast.makeText(InvitationInterviewActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(InvitationInterviewActivity.this,"服务器端发生异常，请稍后重试!",Toast.LENGTH_SHORT).show();
                }
            }
        }.volleyStringRequestPost(this, params);
    }

    protected void initInvitationInterviewView(){
        // nothing to show when the details request failed
        if (invitationInterviews == null) {
            return;
        }
        tv_interview_title.setText(invitationInterviews.CE);
        // Joins three result fields, for example JE "Clerk", S "2" and U "5" give "Clerk(2/5)".
        tv_interview_position.setText(invitationInterviews.JE + "(" + invitationInterviews.S + "/" + invitationInterviews.U + ")");
        tv_invitation_delivery_time.setText("投递时间：" + invitationInterviews.IE);
        tv_invitation_contact.setText(invitationInterviews.PE);
        tv_invitation_phone.setText(invitationInterviews.ME);
        tv_invitation_loce.setText(invitationInterviews.CT);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.bt_invitation_yes:
                // The mark must be stored before the call because ReceiveInvitationDate reads the
                // field, not a parameter.
                acceptMark = 3;
                if(acceptMark != 0 ){
                    ReceiveInvitationDate();
                }
                break;
            case R.id.bt_invitation_no:
                // Decline goes through the same request as accept; only the stored mark differs.
                acceptMark = 2;
                if(acceptMark != 0 ){
                    ReceiveInvitationDate();
                }
                break;
        }
    }
}
