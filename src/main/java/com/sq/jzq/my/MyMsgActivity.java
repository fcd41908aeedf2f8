/*
 * Seeker message center: three lists in one layout, each with an underline, at index 0
 * invitations, 1 attention and 2 circle. Attention (MSGZ) and circle messages load once in
 * initWidget. Invitations (MSYY) load in onResume, which runs after onCreate and again on each
 * return. A tapped invitation opens InvitationInterviewActivity with its ID and a butshow flag.
 * widgetClick maps the tapped header to an index and shows only that list and underline.
 */
package com.sq.jzq.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.CircleMessageAdapter;
import com.sq.jzq.adapter.RowAdapter;
import com.sq.jzq.bean.InviteRecordResult;
import com.sq.jzq.bean.MyMsgAttention;

/** 消息中心: interview invitations, attention messages and circle messages. */
public class MyMsgActivity extends BaseActivity {
	/**
	 * lists and lines are parallel arrays: entry i of one belongs with entry i of the other, and
	 * widgetClick indexes lines with the length of lists.
	 */
	private ListView[] lists;
	private View[] lines;
	private final RowAdapter<InviteRecordResult.InvieRecord> invitationAdapter =
			new RowAdapter<InviteRecordResult.InvieRecord>(R.layout.listview_my_message_invitation) {
				@Override
				protected void bind(View row, InviteRecordResult.InvieRecord item) {
					setText(row, R.id.tv_tetle, item.CE);
					// The position text joins JE with salary and unit, e.g. JE waiter, S 80, U day
					// gives waiter(80/day).
					setText(row, R.id.tv_itme_position, item.JE + "(" + item.S + "/" + item.U + ")");
					setText(row, R.id.tv_msg_invit_time, item.IE);
					setText(row, R.id.tv_msg_yes_no, item.IST);
				}
			};
	private final RowAdapter<MyMsgAttention.MyAttentionResult> attentionAdapter =
			new RowAdapter<MyMsgAttention.MyAttentionResult>(R.layout.listview_my_message_invitation) {
				@Override
				protected void bind(View row, MyMsgAttention.MyAttentionResult item) {
					setText(row, R.id.tv_tetle, item.CE);
					setText(row, R.id.tv_itme_position, item.JE);
					setText(row, R.id.tv_msg_invit_time, item.RE);
					// Attention rows have no status, so the status view is blanked; this also
					// clears text left over in a recycled row.
					setText(row, R.id.tv_msg_yes_no, "");
				}
			};
	private final CircleMessageAdapter circleAdapter = new CircleMessageAdapter();

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_msg);
		lists = new ListView[] { (ListView) findViewById(R.id.job_list_invitation),
				(ListView) findViewById(R.id.job_list_attention), (ListView) findViewById(R.id.job_list_circle) };
		lines = new View[] { findViewById(R.id.line_bule_l), findViewById(R.id.line_bule_middle),
				findViewById(R.id.line_bule_r) };
		findViewById(R.id.vip_sel_job_ll).setOnClickListener(this);
		findViewById(R.id.vip_sel_loca_ll).setOnClickListener(this);
		findViewById(R.id.vip_sel_loca_circle).setOnClickListener(this);
		lists[0].setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InviteRecordResult.InvieRecord record = (InviteRecordResult.InvieRecord) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyMsgActivity.this, InvitationInterviewActivity.class);
				intent.putExtra("inviteID", record.ID);
				// Only the two answered states set butshow to "ture"; any other IST, null
				// included, sends an empty string.
				boolean answered = "已同意".equals(record.IST) || "已拒绝".equals(record.IST);
				intent.putExtra("butshow", answered ? "ture" : "");
				startActivity(intent);
			}
		});
		attentionAdapter.load(this, lists[1], "MSGZ", MyMsgAttention.class, s -> s.Stu == 1 ? s.Rst.Lst : null);
		// Circle loading lives in CircleMessageAdapter, which the company message screen shares.
		circleAdapter.load(this, lists[2]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Again on every return, so an answered invitation shows its new status.
		invitationAdapter.load(this, lists[0], "MSYY", InviteRecordResult.class, s -> s.Stu == 1 ? s.Rst.Lst : null);
	}

	@Override
	public void widgetClick(View v) {
		// Header ids map to indices: the job header is 0, the loca header is 1, and anything else
		// is 2, which here can only be the circle header.
		int tab = v.getId() == R.id.vip_sel_job_ll ? 0 : v.getId() == R.id.vip_sel_loca_ll ? 1 : 2;
		for (int i = 0; i < lists.length; i++) {
			lists[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
			lines[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
		}
	}
}
