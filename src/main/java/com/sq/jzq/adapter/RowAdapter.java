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
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A list of rows of one layout: setData hands the rows over, bind fills one row's views. */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected List<T> dataSet;
	private final int layout;

	public RowAdapter(int layout) {
		this.layout = layout;
	}

	public void setData(Context context, List<T> dataSet) {
		this.dataSet = dataSet;
	}

	/** The rows of a reply bean, or null when the reply failed. */
	public interface Rows<B, T> {
		List<T> of(B bean);
	}

	/** Posts the action with the user's session and shows the rows of the reply, or toasts the failure. */
	public <B> void load(final Context context, final ListView list, String action, final Class<B> beanType,
			final Rows<B, T> rows) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"" + action + "\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				B bean = GsonUtils.json2bean(response, beanType);
				List<T> lst = bean == null ? null : rows.of(bean);
				if (lst == null) {
					Toast.makeText(context, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				} else {
					show(context, list, lst);
				}
			}
		}.volleyStringRequestPost(context, params);
	}

	/** Shows the rows in the list, or toasts that there are none. */
	public void show(Context context, ListView list, List<T> rows) {
		if (rows == null || rows.isEmpty()) {
			Toast.makeText(context, R.string.job_no_info, Toast.LENGTH_SHORT).show();
		}
		setData(context, rows == null ? new ArrayList<T>() : rows);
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		}
		bind(convertView, dataSet.get(location));
		return convertView;
	}

	protected abstract void bind(View row, T item);

	protected static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
