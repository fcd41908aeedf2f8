/*
 * Lists the company's collected resumes (JLSC) through an inline RowAdapter and opens the tapped
 * seeker's resume. openResume is shared with ComanyMsgActivity, which passes the UID of its own
 * row. Both callers start MyResumeActivity with that UID in the webID extra.
 */
package com.sq.jzq.company;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.RowAdapter;
import com.sq.jzq.bean.CompanyResumeCollectionResult;
import com.sq.jzq.my.MyResumeActivity;

/** 简历收藏: a row opens that job seeker's resume. */
public class CompanyResumeCollectionActivity extends BaseActivity {
	private ListView sqjl_list;
	/**
	 * Reuses the invitation row layout: NE, IN, IT and TI fill its title, position, time and
	 * status views.
	 */
	private final RowAdapter<CompanyResumeCollectionResult.ResumeCollection> adapter =
			new RowAdapter<CompanyResumeCollectionResult.ResumeCollection>(R.layout.listview_my_message_invitation) {
				@Override
				protected void bind(View row, CompanyResumeCollectionResult.ResumeCollection item) {
					setText(row, R.id.tv_tetle, item.NE);
					setText(row, R.id.tv_itme_position, item.IN);
					setText(row, R.id.tv_msg_invit_time, item.IT);
					setText(row, R.id.tv_msg_yes_no, item.TI);
				}
			};

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_resume_collection);
		sqjl_list = (ListView) findViewById(R.id.sqjl_list);
		// The click listener is set before the load starts, so it is already in place when the
		// rows appear.
		sqjl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openResume(CompanyResumeCollectionActivity.this,
						((CompanyResumeCollectionResult.ResumeCollection) parent.getItemAtPosition(position)).UID);
			}
		});
		// Stu other than 1 maps to null, and RowAdapter.load shows the failure toast for it.
		adapter.load(this, sqjl_list, "JLSC", CompanyResumeCollectionResult.class, s -> s.Stu == 1 ? s.Rst.Lst : null);
	}

	/** Opens that job seeker's resume. */
	static void openResume(Context context, String uid) {
		Intent intent = new Intent(context, MyResumeActivity.class);
		intent.putExtra("webID", uid);
		context.startActivity(intent);
	}

	@Override
	public void widgetClick(View v) {
	}
}
