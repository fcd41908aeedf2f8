/*
 * Shows the user's own evaluations in a list that can be pulled to refresh or pulled up to load
 * more, paging through the server's "WDPJ" action. initWidget sets up the list and requests page
 * 1. The response callback either replaces the records (page 1) or appends to them (later pages),
 * then advances page. onRefresh resets the paging state before asking again, while onLoadMore just
 * requests the current page. The fields page, id and evaluationRecords carry the paging state
 * between these calls.
 */
package com.sq.jzq.my;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.MyEvaluationAdapter;
import com.sq.jzq.bean.MyEvaluationResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.AppUtil;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 我的评价
 *
 */
public class MyEvaluateActivity extends BaseActivity implements XListView.IXListViewListener{
	private MyEvaluationAdapter myEvaluationAdapter;
	private XListView jlList;
	/**
	 * Page to request next. It starts at 1 and rises only after a successful response, so a failed
	 * request is retried with the same page.
	 */
	private int page = 1;
	private Handler mHandler;
	private List<MyEvaluationResult.MyEvaluation>  evaluationRecords;
	/**
	 * First record's ID from page 1, sent as "I" with each later page. It is empty until page 1
	 * arrives and again after a refresh.
	 */
	private String id =  "";
 
	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_evaluate);
		jlList = (XListView) findViewById(R.id.sqjl_list);
		jlList.setXListViewListener(this);
		jlList.setPullLoadEnable(true);
		mHandler = new Handler();
		myEvaluationAdapter = new MyEvaluationAdapter();
		getEvaluationDate();
				


	}

	@Override
	public void widgetClick(View v) {

	}


	 
	
	
	/**
	 * 显示我的评价列表
	 */
	private void initEvaluationView() {
		if (evaluationRecords != null && evaluationRecords.size() > 0) {
			myEvaluationAdapter.setData(MyEvaluateActivity.this, evaluationRecords);
			jlList.setAdapter(myEvaluationAdapter);
			myEvaluationAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(MyEvaluateActivity.this, R.string.job_no_info, Toast.LENGTH_SHORT).show();
			return;
		}

	}
	/**
	 * 获取我的评价列表
	 * */
	public void getEvaluationDate() {
		Map<String, String> params = new HashMap<String, String>();
		// The whole request is one JSON string under the key "id". For example, page 2 with id "7"
		// sends P "2" and I "7" along with the session id.
		params.put("id", "{\"Ac\":\"WDPJ\",\"Para\":{\"sid\":\"" + User.sessionId + "\",\"P\":\"" + page +"\",\"I\":\"" + id +"\"}}");

		 new VolleyUtil() {

			@Override
			public void analysisData(String response) {
				MyEvaluationResult myEvalResult = GsonUtils.json2bean(response,  MyEvaluationResult.class);
				// A response that fails to parse, or has a Stu other than 1, is treated as a
				// server error.
				if (!(myEvalResult != null && myEvalResult.Stu == 1)) {
					Toast.makeText(MyEvaluateActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (page == 1 && myEvalResult.Rst.Lst.size() == 0) {
					Toast.makeText(MyEvaluateActivity.this, R.string.job_no_info, Toast.LENGTH_SHORT).show();
					jlList.setPullLoadEnable(false);
					return;
				}
				// A page with fewer than 50 items is taken as the last one: 50 items keeps
				// load-more on, and 49 turns it off.
				if (myEvalResult.Rst.Lst.size() < 50) {
					jlList.setPullLoadEnable(false);
				}
				if (page == 1) {
					// Page 1 is known to be non-empty here, because the empty case returned above,
					// so get(0) is safe.
					evaluationRecords = myEvalResult.Rst.Lst;
					id = evaluationRecords.get(0).ID;
				} else {
					List<MyEvaluationResult.MyEvaluation> moreList = myEvalResult.Rst.Lst;
					for (int i=0; i<moreList.size(); i++) {
						evaluationRecords.add(moreList.get(i));
					}
				}
				myEvaluationAdapter.setData(MyEvaluateActivity.this,  evaluationRecords);
				if (page == 1) {
					// The adapter is attached only on the first page; later pages just notify it
					// of the appended rows.
					jlList.setAdapter(myEvaluationAdapter);
				} else {
					myEvaluationAdapter.notifyDataSetChanged();
				}
				page++;
			}
		}.volleyStringRequestPost(MyEvaluateActivity.this, params);
	}


	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (evaluationRecords != null) {
					// Clears the shown rows at once, and id and page are reset so the next request
					// starts again from page 1 with no anchor.
					evaluationRecords.clear();
					myEvaluationAdapter.notifyDataSetChanged();
				}
				id  = "";
				page = 1;
				jlList.setPullLoadEnable(true);
				getEvaluationDate();
				AppUtil.onLoad(jlList);
			}
		}, 2000);
	}


	@Override
	public void onLoadMore() {
		// After a 2000 ms delay, fetches whatever page is current, with the stored anchor id.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getEvaluationDate();
				AppUtil.onLoad(jlList);
			}
		}, 2000);
	}

}
