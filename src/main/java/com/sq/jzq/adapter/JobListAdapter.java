/*
 * Adapts a list of JobResult.Job records to listview_jzl_item rows, either through the
 * two-argument constructor or through setData after the no-argument one. Unlike the other adapters
 * here, getCount treats a null list as empty, so the adapter can be attached before data arrives.
 * getView then fills six TextViews from each job through a reusable ViewHolder.
 */
package com.sq.jzq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sq.jzq.R;
import com.sq.jzq.bean.JobResult;

import java.util.List;

public class JobListAdapter extends BaseAdapter{
	private List<JobResult.Job> dataSet;
	private LayoutInflater mInflater;
	
	public JobListAdapter(){
	}
	public JobListAdapter(Context context,List<JobResult.Job> dataSet){
		this.dataSet = dataSet;
		mInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Only the list reference and the inflater are replaced here; an attached ListView redraws
	 * only after notifyDataSetChanged is called.
	 */
	public void setData(Context context,List<JobResult.Job> dataSet){
		this.dataSet = dataSet;
		mInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return dataSet!=null?dataSet.size():0;
	}

	@Override
	public Object getItem(int location) {
		return dataSet.get(location);
	}

	@Override
	public long getItemId(int location) {
		// Ids come from parsing Id, so a null or non-numeric Id throws NumberFormatException.
		return Long.parseLong(dataSet.get(location).Id);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_jzl_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.item_title);
			holder.cN = (TextView)convertView.findViewById(R.id.item_cn);
			holder.date = (TextView)convertView.findViewById(R.id.item_date);
			holder.salary = (TextView)convertView.findViewById(R.id.item_salary);
			holder.unit = (TextView)convertView.findViewById(R.id.item_unit);
			holder.loca = (TextView)convertView.findViewById(R.id.item_loca);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(dataSet.get(location).ZN);
		holder.cN.setText(dataSet.get(location).N);
		holder.date.setText(dataSet.get(location).Rt);
		// Salary and unit read as one phrase across two views: S 150 with U "day" shows 150元/
		// followed by day.
		holder.salary.setText(dataSet.get(location).S+"元/");
		holder.unit.setText(dataSet.get(location).U);
		holder.loca.setText(dataSet.get(location).A);
		return convertView;
	}

	public class ViewHolder{
		public TextView title;
		public TextView cN;
		public TextView date;
		public TextView salary;
		public TextView unit;
		public TextView loca;
	}
	
}
