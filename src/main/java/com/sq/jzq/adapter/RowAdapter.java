package com.sq.jzq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.jzq.R;

import java.util.ArrayList;
import java.util.List;

/** A list of rows of one layout: getDate hands the rows over, bind fills one row's views. */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> dataSet;
	private LayoutInflater mInflater;
	private final int layout;

	public RowAdapter(int layout) {
		this.layout = layout;
	}

	public void getDate(Context context, List<T> dataSet) {
		this.dataSet = dataSet;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/** Shows the rows in the list, or toasts that there are none. */
	public void show(Context context, ListView list, List<T> rows) {
		if (rows == null || rows.isEmpty()) {
			Toast.makeText(context, R.string.job_no_info, Toast.LENGTH_SHORT).show();
		}
		getDate(context, rows == null ? new ArrayList<T>() : rows);
		list.setAdapter(this);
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
		if (convertView == null) {
			convertView = mInflater.inflate(layout, parent, false);
		}
		bind(convertView, dataSet.get(location));
		return convertView;
	}

	protected abstract void bind(View row, T item);

	protected static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
