/*
 * Shows one job's details. initWidget stores the KID extra in the static id and posts ZWXQ with
 * that id and the session id. On a reply with Stu 1 it copies twelve fields of Rst into the detail
 * views; otherwise it toasts the failure.
 */
package com.sq.jzq.job;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.JobDetailResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** 职位详情: the job of the extra KID (ZWXQ). */
public class JobDetailActivity extends BaseActivity {
	/** The job last opened. */
	public static String id;

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_job_detail);
		String kid = getIntent().getStringExtra("KID");
		// Without the extra, the id kept from the last opened job is used, so the request repeats
		// for that job.
		if (kid != null) {
			id = kid;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"ZWXQ\",\"Para\":{\"KID\":\"" + id + "\",\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				JobDetailResult s = GsonUtils.json2bean(response, JobDetailResult.class);
				if (s != null && s.Stu == 1) {
					JobDetailResult.JobDetail job = s.Rst;
					show(R.id.jd_title, job.T);
					show(R.id.jd_t, job.CN);
					// Salary and unit are split across two views: S 100 and U 天 read together as
					// 100元/天.
					show(R.id.jd_salary, job.S + "元/");
					show(R.id.jd_unit, job.U);
					show(R.id.jd_date, job.RT);
					show(R.id.jd_loca, job.A);
					show(R.id.jd_num, job.R);
					show(R.id.jd_start_date, job.BD);
					show(R.id.jd_end_date, job.ED);
					show(R.id.jd_work_type, job.JT);
					show(R.id.jd_describe, job.JC);
					show(R.id.jd_require, job.GC);
				} else {
					Toast.makeText(JobDetailActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	private void show(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text);
	}

	@Override
	public void widgetClick(View v) {
	}
}
