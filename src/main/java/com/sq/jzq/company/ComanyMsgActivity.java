/*
 * Company message screen: two lists in one layout, received resumes and circle messages, switched
 * by two tab headers. initWidget starts both loads at once, each posting its own action with the
 * session id, so the lists fill independently as replies arrive. Tapping a received row passes its
 * UID to CompanyResumeCollectionActivity.openResume. widgetClick shows one list with its underline
 * and hides the other pair.
 */
package com.sq.jzq.company;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.CircleMessageAdapter;
import com.sq.jzq.adapter.RowAdapter;
import com.sq.jzq.bean.CompanyReceiveCollectionResult;

/** 消息 (company): received resumes, a row opens that resume; and circle messages. */
public class ComanyMsgActivity extends BaseActivity {
	private ListView job_list_invitation;
	private ListView job_list_circle;
	private View line_bule_l;
	private View line_bule_r;
	private final CircleMessageAdapter circleAdapter = new CircleMessageAdapter();
	/**
	 * Received resumes reuse the invitation row layout, with NE, JN, IT and IST in its four text
	 * views.
	 */
	private final RowAdapter<CompanyReceiveCollectionResult.ReceiveCollection> receivedAdapter =
			new RowAdapter<CompanyReceiveCollectionResult.ReceiveCollection>(R.layout.listview_my_message_invitation) {
				@Override
				protected void bind(View row, CompanyReceiveCollectionResult.ReceiveCollection item) {
					setText(row, R.id.tv_tetle, item.NE);
					setText(row, R.id.tv_itme_position, item.JN);
					setText(row, R.id.tv_msg_invit_time, item.IT);
					setText(row, R.id.tv_msg_yes_no, item.IST);
				}
			};

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_msg_comany);
		job_list_invitation = (ListView) findViewById(R.id.job_list_invitation);
		job_list_circle = (ListView) findViewById(R.id.job_list_circle);
		line_bule_l = findViewById(R.id.line_bule_l);
		line_bule_r = findViewById(R.id.line_bule_r);
		findViewById(R.id.vip_sel_job_ll).setOnClickListener(this);
		findViewById(R.id.vip_sel_loca_ll).setOnClickListener(this);
		job_list_invitation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the row object this adapter was given, so the cast
				// matches the type loaded by SDJL.
				CompanyResumeCollectionActivity.openResume(ComanyMsgActivity.this,
						((CompanyReceiveCollectionResult.ReceiveCollection) parent.getItemAtPosition(position)).UID);
			}
		});
		// A reply whose Stu is not 1 maps to null, which RowAdapter.load turns into the failure
		// toast.
		receivedAdapter.load(this, job_list_invitation, "SDJL", CompanyReceiveCollectionResult.class,
				s -> s.Stu == 1 ? s.Rst.Lst : null);
		circleAdapter.load(this, job_list_circle);
	}

	@Override
	public void widgetClick(View v) {
		// Any click other than the received header selects the circle tab; only these two headers
		// use this listener.
		boolean received = v.getId() == R.id.vip_sel_job_ll;
		job_list_invitation.setVisibility(received ? View.VISIBLE : View.GONE);
		line_bule_l.setVisibility(received ? View.VISIBLE : View.GONE);
		job_list_circle.setVisibility(received ? View.GONE : View.VISIBLE);
		line_bule_r.setVisibility(received ? View.GONE : View.VISIBLE);
	}
}
