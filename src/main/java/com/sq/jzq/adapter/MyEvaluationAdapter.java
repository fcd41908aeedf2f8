/*
 * Binds MyEvaluationResult.MyEvaluation entries to listview_my_evaluation_item rows, writing CE,
 * CS, TS and T into four TextViews held by a ViewHolder. setData supplies both the list and the
 * inflater and has to be called first, since getCount and getView use them unchecked.
 */
package com.sq.jzq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sq.jzq.R;
import com.sq.jzq.bean.MyEvaluationResult;

import java.util.List;

/**
 * 我的评价
 */
public class MyEvaluationAdapter extends BaseAdapter {
	private Context context;
	private List<MyEvaluationResult.MyEvaluation> dataSet;
	private LayoutInflater mInflater;

	public void setData(Context context, List<MyEvaluationResult.MyEvaluation> dataSet) {
		this.dataSet = dataSet;
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public Object getItem(int location) {
		return dataSet.get(location);
	}

	@Override
	public long getItemId(int location) {
		return 0;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only with a fresh row and stored as its tag, so the four lookups
		// are done once for each recycled row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_my_evaluation_item,null);
			holder.tv_evaluation_title = (TextView) convertView.findViewById(R.id.tv_evaluation_title);
			holder.sqjl_item_title = (TextView) convertView.findViewById(R.id.sqjl_item_title);
			holder.tv_my_evaluation_time = (TextView) convertView.findViewById(R.id.tv_my_evaluation_time);
			holder.sqjl_item_loca = (TextView) convertView.findViewById(R.id.sqjl_item_loca);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_evaluation_title.setText(dataSet.get(location).CE);
		// T is shown after a fixed label prefix, so a T of "Waiter" appears as that label followed
		// by Waiter. The other three fields are shown as received.
		holder.sqjl_item_loca.setText("职位："+dataSet.get(location).T);
		holder.tv_my_evaluation_time.setText(dataSet.get(location).TS);
		holder.sqjl_item_title.setText(dataSet.get(location).CS);

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_my_evaluation_time;
		private TextView sqjl_item_title;
		private TextView tv_evaluation_title;
		private TextView sqjl_item_loca;
	}

}
