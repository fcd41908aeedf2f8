/*
 * Shows two server-loaded lists in one screen, a company list and a job-seeker list, and lets the
 * user switch between them with two tab layouts. onCreateView binds the views and adapters, then
 * loadData sends two independent POST requests. Each response fills its own list field and calls
 * that list's init method. onClick toggles which ListView and underline bar are visible and
 * re-runs the matching init method, so a tab shows whatever data has arrived so far.
 */
package com.sq.jzq.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sq.jzq.R;
import com.sq.jzq.adapter.VipRecruitersAdapter;
import com.sq.jzq.adapter.VipWantedAdapter;
import com.sq.jzq.bean.CompanyResult;
import com.sq.jzq.bean.VIPWantedResult;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipFragment extends Fragment implements View.OnClickListener {
	private ListView vip_list;
	private ListView vip_list_tow;
	private LinearLayout vip_sel_loca_ll;
	private LinearLayout vip_sel_job_ll;
	private View line_bule_l;
	private View line_bule_r;
	private VipRecruitersAdapter vipRecruitersAdapter;
	private VipWantedAdapter vipWantedAdapter;
	/**
	 * Set only from a response whose Stu is 1 and null until then. The click handler indexes this
	 * list by row position, so it must stay the same list the adapter was given.
	 */
	List<CompanyResult.Company> companys;
	List<VIPWantedResult.Wanted> wanteds;

	/**
	 * The adapters are created and the tab listeners set before loadData runs, because the
	 * response callbacks use the adapters and the ListViews.
	 */
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_vip, container, false);
		vip_list = (ListView) view.findViewById(R.id.vip_list);
		vip_list_tow = (ListView) view.findViewById(R.id.vip_list_tow);
		vip_sel_loca_ll = (LinearLayout) view
				.findViewById(R.id.vip_sel_loca_ll);
		vip_sel_job_ll = (LinearLayout) view.findViewById(R.id.vip_sel_job_ll);
		line_bule_l = view.findViewById(R.id.line_bule_l);
		line_bule_r = view.findViewById(R.id.line_bule_r);
		vipRecruitersAdapter = new VipRecruitersAdapter();
		vipWantedAdapter = new VipWantedAdapter();
		vip_sel_loca_ll.setOnClickListener(this);
		vip_sel_job_ll.setOnClickListener(this);
		loadData();
		return view;
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		 // The request is sent as a JSON string in a form field named "id"; its Ac value picks the
		 // data set.
		 params.put("id", "{\"Ac\":\"COMS\",\"Para\":{}}");

		new VolleyUtil() {
			@Override
			public void analysisData(String result) {
				CompanyResult s = GsonUtils.json2bean(result, CompanyResult.class);
				if (s != null && s.Stu == 1)
					companys = s.Rst.Lst;
				else if (getActivity() != null) // null once the tab was left
					Toast.makeText(getActivity(), "服务器端发生异常，请稍后重试!",
							Toast.LENGTH_SHORT).show();
				// This runs on failure too, so the list keeps its earlier value (null before the
				// first success) and a failed load also shows the no-info toast while the tab shows.
				initEnterpriseView();
			}
		}.volleyStringRequestPost(getActivity(), params);
		// This second request does not wait for the first, so the two callbacks may run in either
		// order. Each one writes only its own list.
		Map<String, String> paramss = new HashMap<String, String>();
		 paramss.put("id", "{\"Ac\":\"QZHY\",\"Para\":{}}");

		new VolleyUtil() {
			@Override
			public void analysisData(String result) {
				VIPWantedResult s = GsonUtils.json2bean(result, VIPWantedResult.class);
				if (s != null && s.Stu == 1)
					wanteds = s.Rst.Lst;
				else if (getActivity() != null)
					Toast.makeText(getActivity(), "服务器端发生异常，请稍后重试!",
							Toast.LENGTH_SHORT).show();
				initWantedView();
			}

		}.volleyStringRequestPost(getActivity(), paramss);

	}

	public void initEnterpriseView() {
		if (companys != null && companys.size() > 0) {
			vipRecruitersAdapter.setData(getActivity(), companys);
			vip_list.setAdapter(vipRecruitersAdapter);
			// The listener is set again on each call. Row position maps straight to an index in
			// companys, for example row 2 opens companys.get(2).
			vip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							VipCompanyDetailsActivity.class);
					Log.i("这里打印了VIP的信使id",companys.get(position).ID);
					intent.putExtra("companyID", companys.get(position).ID);
					intent.putExtra("companyImager", companys.get(position).RT);
					startActivity(intent);
				}
			});
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.job_no_info,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike initEnterpriseView, a null or empty list shows no toast and keeps any adapter already
	 * set.
	 */
	public void initWantedView() {
		if (wanteds != null && wanteds.size() > 0) {
			vipWantedAdapter.setData(getActivity(), wanteds);
			vip_list_tow.setAdapter(vipWantedAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab shows one ListView, hides the other and moves the underline bar, then rebuilds
		// the shown list from the current field.
		switch (v.getId()) {
		case R.id.vip_sel_loca_ll:
			vip_list_tow.setVisibility(View.VISIBLE);
			vip_list.setVisibility(View.GONE);
			line_bule_l.setVisibility(View.GONE);
			line_bule_r.setVisibility(View.VISIBLE);
			initWantedView();

			break;
		case R.id.vip_sel_job_ll:
			vip_list.setVisibility(View.VISIBLE);
			vip_list_tow.setVisibility(View.GONE);
			line_bule_l.setVisibility(View.VISIBLE);
			line_bule_r.setVisibility(View.GONE);
			initEnterpriseView();
			break;
		}
	}

}
