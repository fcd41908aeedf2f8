/*
 * Shows one company's page with three panels: a profile, its job positions and a paged list of
 * user comments. initWidget binds the views, reads the company id from the launching intent and
 * calls loadData, which sends three POST requests; their callbacks fill companyDetails,
 * companyPosition and companyPEvaluations and render them. widgetClick shows one panel at a time
 * and moves the indicator line under the chosen tab. Pull-to-refresh and load-more on the comment
 * list re-run the comment request after a 2-second delay, using page and id as the paging cursor.
 */
package com.sq.jzq.vip;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.adapter.VieListUsersAdapter;
import com.sq.jzq.adapter.VipPositionAdapter;
import com.sq.jzq.bean.CompanyEvaluationResult;
import com.sq.jzq.bean.CompanyPositionResult;
import com.sq.jzq.bean.EnterpriseResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.job.JobDetailActivity;
import com.sq.jzq.job.MapActivity;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class VipCompanyDetailsActivity extends BaseActivity implements XListView.IXListViewListener {
	private Handler mHandler;
	private VieListUsersAdapter vipListUserAdapter;
	private VipPositionAdapter vipPositionAdapter;
	private XListView job_list;
	private ListView job_list_position;
	private LinearLayout vip_sel_loca_ll;
	private LinearLayout vip_sel_job_ll;
	private LinearLayout vip_sel_loca_circle;
	private ScrollView sv_vip_compan ;
	private View line_bule_l;
	private View line_bule_r;
	private View line_bule_middle;
	private ImageView iv_vip_title;
	private ImageView iv_vip_map;
	private TextView tv_vip_compan_details;//公司简介
	private TextView tv_vip_compan_time;//注册时间
	private TextView tv_vip_compan_address;//注册地点
	private TextView tv_vip_compan_scale;//公司规模
	private TextView tv_vip_compan_type;//公司类型
	private TextView tv_vip_compan_nature;//公司性质
	private TextView tv_vip_compan_website;//公司网址
	private TextView tv_vip_compan_mobile;//公司电话
	private TextView tv_vip_compan_bruef;//公司主营业务
	
	/**
	 * Taken from the "companyID" intent extra and embedded in every request body, so it must be
	 * set before loadData runs.
	 */
	String companyID;//公司id
	/**
	 * ID of the first comment on page 1, sent as "I" with later page requests; refresh resets it
	 * to empty.
	 */
	private String id="";
	/**
	 * Next comment page to request; starts at 1 and grows by one after each successful non-empty
	 * response.
	 */
	private int page=1;
	List<EnterpriseResult.EnterpriseDetails> companyDetails;//公司详情
	List<CompanyEvaluationResult.CompanyPEvaluation> companyPEvaluations;//公司评论列表
	List<CompanyPositionResult.CompanyPosition>companyPosition;//公司职位列表
	@Override
	public void initWidget() {
		setContentView(R.layout.activity_vip_compan);
		job_list = (XListView) findViewById(R.id.job_list);
		job_list_position = (ListView) findViewById(R.id.job_list_position);
		vip_sel_loca_ll = (LinearLayout) findViewById(R.id.vip_sel_loca_ll);
		vip_sel_job_ll = (LinearLayout) findViewById(R.id.vip_sel_job_ll);
		vip_sel_loca_circle= (LinearLayout) findViewById(R.id.vip_sel_loca_circle);
		sv_vip_compan = (ScrollView) findViewById(R.id.sv_vip_compan);
		line_bule_l = findViewById(R.id.line_bule_l);
		line_bule_r = findViewById(R.id.line_bule_r);
		line_bule_middle = findViewById(R.id.line_bule_middle);
		iv_vip_map = (ImageView) findViewById(R.id.iv_vip_map);
		iv_vip_title = (ImageView) findViewById(R.id.iv_vip_title);
		tv_vip_compan_details = (TextView) findViewById(R.id.tv_vip_compan_details);
		tv_vip_compan_time = (TextView) findViewById(R.id.tv_vip_compan_time);
		tv_vip_compan_address = (TextView) findViewById(R.id.tv_vip_compan_address);
		tv_vip_compan_scale = (TextView) findViewById(R.id.tv_vip_compan_scale);
		tv_vip_compan_type = (TextView) findViewById(R.id.tv_vip_compan_type);
		tv_vip_compan_nature = (TextView) findViewById(R.id.tv_vip_compan_nature);
		tv_vip_compan_website = (TextView) findViewById(R.id.tv_vip_compan_website);
		tv_vip_compan_mobile = (TextView) findViewById(R.id.tv_vip_compan_mobile);
		tv_vip_compan_bruef = (TextView) findViewById(R.id.tv_vip_compan_bruef);
		mHandler = new Handler();
		// Registers this activity so pull-down and pull-up on the comment list reach onRefresh and
		// onLoadMore; load-more stays on until a short page arrives.
		job_list.setXListViewListener(this);
		job_list.setPullLoadEnable(true);
		job_list_position.setOnItemClickListener(new ListViewItemClickListener());
		vipPositionAdapter = new VipPositionAdapter();
		vipListUserAdapter = new VieListUsersAdapter();

		// widgetClick below handles these four view ids.
		vip_sel_loca_ll.setOnClickListener(this);
		vip_sel_job_ll.setOnClickListener(this);
		vip_sel_loca_circle.setOnClickListener(this);
		iv_vip_map.setOnClickListener(this);	
		companyID = getIntent().getStringExtra("companyID");
		loadData();
	}
	/**
	 * Sends the details (COMD), positions (COMZ) and comments requests back to back; each has its
	 * own callback, so the panels can fill in any order.
	 */
	private void loadData() {
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("id", "{\"Ac\":\"COMD\",\"Para\":{\"id\":\"" + companyID
				+ "\",\"sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {

			@Override
			public void analysisData(String response) {
				EnterpriseResult s = GsonUtils.json2bean(
						response, EnterpriseResult.class);
				if (s != null && s.Stu == 1) {
					// Only the first element is read, both by initDetailsView and by the map
					// click.
					companyDetails = s.Rst.Lst;
				} else {
					Toast.makeText(VipCompanyDetailsActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
				// Called on failure too; with companyDetails still null it leaves the fields unchanged.
				initDetailsView();
			}
		}.volleyStringRequestPost(VipCompanyDetailsActivity.this, params1);
		
		Map<String, String> params2 = new HashMap<String, String>();
		// The positions request passes the company id under "sid" and sends no session id.
		params2.put("id", "{\"Ac\":\"COMZ\",\"Para\":{\"sid\":\"" + companyID
				+ "\"}}");
		new VolleyUtil() {

			@Override
			public void analysisData(String response) {
				CompanyPositionResult s = GsonUtils.json2bean(
						response, CompanyPositionResult.class);
				if (s != null && s.Stu == 1) {
					int i = s.Rst.Lst.size();
					companyPosition = s.Rst.Lst;
				} else {
					Toast.makeText(VipCompanyDetailsActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
				// Also runs after a failed response; with the list still null it shows the
				// job_no_info toast.
				initPositionView();
				
			}
		}.volleyStringRequestPost(VipCompanyDetailsActivity.this, params2);	
		getEvaluationDate();
	}
	/**
	 * Fetches comment page `page`. A page with fewer than 50 items turns load-more off. Page 1
	 * replaces the list and keeps its first ID as the cursor; later pages are appended. For
	 * example, page 1 returns 50 items: load-more stays on, id becomes the first item's ID and
	 * page becomes 2. Page 2 then returns 12 items: the list grows to 62, load-more turns off and
	 * page becomes 3.
	 */
	public void getEvaluationDate(){
		Map<String, String> params = new HashMap<String, String>();
		if(companyID !=null)
			params.put("id", "{\"Ac\":\"COMP\",\"Para\":{\"sid\":\""+companyID+"\",\"P\":\""+page+"\",\"I\":\""+id+"\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				CompanyEvaluationResult s = GsonUtils.json2bean(response,CompanyEvaluationResult.class);
				if (s != null && s.Stu == 1) {
					// An empty first page only turns off load-more; page is not advanced and the
					// adapter is not set.
					if(page==1&&s.Rst.Lst.size()==0){
						//没有数据
						job_list.setPullLoadEnable(false);
					}else{
						if(s.Rst.Lst.size()<50){
							job_list.setPullLoadEnable(false);
						}
						if(page==1){
							companyPEvaluations=s.Rst.Lst;
							id=companyPEvaluations.get(0).ID;
						}else{
							List<CompanyEvaluationResult.CompanyPEvaluation> js=s.Rst.Lst;
							for(int i=0;i<js.size();i++){
								companyPEvaluations.add(js.get(i));
							}		
						}
						vipListUserAdapter.setData(VipCompanyDetailsActivity.this, companyPEvaluations);
						// The first page attaches the adapter; later pages only notify it, because
						// the adapter already holds the same list object.
						if(page==1){
							job_list.setAdapter(vipListUserAdapter);
						}else{
							vipListUserAdapter.notifyDataSetChanged();
						}
						page++;
					}
				}else{
					Toast.makeText(VipCompanyDetailsActivity.this,"服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this,params);
	}
	/**
	 * Runs when the comments tab is opened and re-binds whatever comments are loaded so far; it
	 * shows a toast when there are none.
	 */
	private void initEvaluationView(){
		if (companyPEvaluations != null && companyPEvaluations.size()>0) {
			//结果不为空
			vipListUserAdapter.setData(VipCompanyDetailsActivity.this, companyPEvaluations);
			job_list.setAdapter(vipListUserAdapter);
			vipListUserAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, R.string.job_no_info, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Called from the positions callback and again on each positions-tab click, so the adapter is
	 * re-bound with the latest list.
	 */
	private void initPositionView(){
		if (companyPosition != null && companyPosition.size()>0) {
			//结果不为空
			vipPositionAdapter.setData(VipCompanyDetailsActivity.this, companyPosition);
			job_list_position.setAdapter(vipPositionAdapter);
		} else {
			Toast.makeText(this, R.string.job_no_info, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Does nothing until details have arrived; then fills every profile field from the first
	 * record.
	 */
	public void initDetailsView(){
		if(companyDetails!=null&&companyDetails.size()>0){
			tv_vip_compan_details.setText(companyDetails.get(0).CE);
			tv_vip_compan_time.setText("注册时间： "+companyDetails.get(0).RE);
			tv_vip_compan_address.setText(companyDetails.get(0).CT);
			tv_vip_compan_scale.setText(companyDetails.get(0).SE);
			tv_vip_compan_type.setText(companyDetails.get(0).CTYPE);
			tv_vip_compan_nature.setText(companyDetails.get(0).CNATURE);
			tv_vip_compan_website.setText(companyDetails.get(0).CNET);
			tv_vip_compan_mobile.setText(companyDetails.get(0).ME);
			tv_vip_compan_bruef.setText(companyDetails.get(0).INN);
			// Loads the logo from the LO value into the title image through the Universal Image
			// Loader singleton.
			ImageLoader.getInstance().displayImage(companyDetails.get(0).LO, iv_vip_title);
		}
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// Positions tab: the middle indicator line and the positions list are shown, everything
		// else is hidden.
		case R.id.vip_sel_job_ll:
			//选择职位
			line_bule_l.setVisibility(View.GONE);
			line_bule_r.setVisibility(View.GONE);
			line_bule_middle.setVisibility(View.VISIBLE);
			sv_vip_compan.setVisibility(View.GONE);
			job_list.setVisibility(View.GONE);
			job_list_position.setVisibility(View.VISIBLE);
			initPositionView();
			break;
		// Profile tab: the left indicator line and the scrolling profile are shown.
		case R.id.vip_sel_loca_ll:
			//选择公司简介
			line_bule_l.setVisibility(View.VISIBLE);
			line_bule_r.setVisibility(View.GONE);
			line_bule_middle.setVisibility(View.GONE);
			job_list.setVisibility(View.GONE);
			job_list_position.setVisibility(View.GONE);
			sv_vip_compan.setVisibility(View.VISIBLE);
			break;
		// Comments tab: the right indicator line and the pull list are shown.
		case R.id.vip_sel_loca_circle:
			//点击查看评论
			job_list.setVisibility(View.VISIBLE);
			sv_vip_compan.setVisibility(View.GONE);
			line_bule_l.setVisibility(View.GONE);
			line_bule_middle.setVisibility(View.GONE);
			line_bule_r.setVisibility(View.VISIBLE);
			job_list_position.setVisibility(View.GONE);
			initEvaluationView();
			break;
		case R.id.iv_vip_map:
			//点击地图，跳转到地图界面，显示公司地址
			if(companyDetails!=null&&companyDetails.size()>0){
				Intent intent = new Intent(this, MapActivity.class);
				intent.putExtra("addressMap", companyDetails.get(0).CT);
				startActivity(intent);
			}else{
				Toast.makeText(this, "没有公司详细地址,无法开启地图", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// After 2 s, clears the shown comments, resets the cursor to page 1 with an empty id,
		// turns load-more back on and requests page 1. onLoad stops the spinner at once, before
		// that response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(companyPEvaluations!=null){
					//刷新时清空之前的评论
					companyPEvaluations.clear();
					vipListUserAdapter.notifyDataSetChanged();
				}
				id="";//刷新，把id重置为空，page重置为1
				page=1;
				job_list.setPullLoadEnable(true);
				getEvaluationDate();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// After 2 s, requests the next page using the current page and id, then stops the spinners
		// without waiting for the response.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getEvaluationDate();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both the refresh and load-more animations and shows today's date, formatted as
	 * yyyy-MM-dd, as the last refresh time.
	 */
	private void onLoad() {
		job_list.stopRefresh();
		job_list.stopLoadMore();
		//获取日期
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		job_list.setRefreshTime(df.format(new Date()));
	}
	/**
	 * Opening a position passes the row id reported by VipPositionAdapter twice: into the static
	 * JobDetailActivity.id and as the "KID" extra.
	 */
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// 职位
			JobDetailActivity.id = Long.toString(rowId);
			Intent intent = new Intent();
			intent.setClass(VipCompanyDetailsActivity.this, JobDetailActivity.class);
			intent.putExtra("KID", Long.toString(rowId));
			startActivity(intent);

		}

	}
}
