/*
 * Shows MyAttentionIndividualResult.IndividualCompany entries using the same listview_jzl_item row
 * layout and the same six fields (ZN, N, Rt, S, U, A) as JobListAdapter. setData must run before
 * the adapter is attached, because getCount dereferences dataSet with no null check. getItemId
 * returns 0 for every row.
 */
package com.sq.jzq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sq.jzq.R;
import com.sq.jzq.bean.MyAttentionIndividualResult;

import java.util.List;

/**我的关注企业适配器*/
public class MyAttentionIndividualAdapter extends BaseAdapter{
	private Context context;
	private List<MyAttentionIndividualResult.IndividualCompany> dataSet;
	private LayoutInflater mInflater;

	public void setData(Context context,List<MyAttentionIndividualResult.IndividualCompany> dataSet){
		this.dataSet = dataSet;
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are inflated and looked up once, then carried in the view's tag so that
		// recycled rows reuse them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_jzl_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.cN = (TextView) convertView.findViewById(R.id.item_cn);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.salary = (TextView) convertView.findViewById(R.id.item_salary);
			holder.unit = (TextView) convertView.findViewById(R.id.item_unit);
			holder.loca = (TextView) convertView.findViewById(R.id.item_loca);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind overwrites all six views, since a recycled row still holds the last entry's
		// text. The salary view gets S with the 元/ suffix, and U goes in its own view.
		holder.title.setText(dataSet.get(location).ZN);
		holder.cN.setText(dataSet.get(location).N);
		holder.date.setText(dataSet.get(location).Rt);
		holder.salary.setText(dataSet.get(location).S+"元/");
		holder.unit.setText(dataSet.get(location).U);
		holder.loca.setText(dataSet.get(location).A);
		return convertView;
	}
	private class ViewHolder{
		public TextView title;
		public TextView cN;
		public TextView date;
		public TextView salary;
		public TextView unit;
		public TextView loca;
	}

}
