/*
 * Backs a ListView of invite records: setData hands over the list and builds the inflater, then
 * getView fills each recycled row through a ViewHolder and wires its delete button. The delete
 * button opens DeleteFactory.deleteDialog, whose determineButton override posts a DLYY request
 * carrying the row's ID, the static User.sessionId and S set to "1". When the parsed reply has Stu
 * 1 and Scd 1, the record is removed from the list and the view is refreshed with
 * notifyDataSetChanged. The list reference is stored, not copied, so the caller's list loses the
 * record too.
 */
package com.sq.jzq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.jzq.R;
import com.sq.jzq.bean.CompanyInviteRecordResult;
import com.sq.jzq.bean.DeleteItemResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;
import com.sq.jzq.views.DeleteFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for invite records. Call setData before attaching it to a ListView, because
 * getCount reads dataSet with no null check.
 */
public class CompanyInviteRecordAdapter extends BaseAdapter{
	private Context context;
	private List<CompanyInviteRecordResult.CompanyInvieRecord> dataSet;
	private LayoutInflater mInflater;
	private AlertDialog dialog;
	
	public void setData(Context context,List<CompanyInviteRecordResult.CompanyInvieRecord> dataSet){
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
		// Row ids come from parsing the record's ID string, so a null or non-numeric ID throws
		// NumberFormatException whenever an id is requested.
		return Long.parseLong(dataSet.get(location).ID);
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once; the holder rides on the view's
		// tag so recycled rows skip findViewById. Inflating with a null parent means the layout
		// root's own layout_* attributes are not applied.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_invite_company, null);
			holder.sqjl_item_time = (TextView) convertView.findViewById(R.id.sqjl_item_time);
			holder.sqjl_item_title = (TextView) convertView.findViewById(R.id.sqjl_item_title);
			holder.sqjl_item_unit = (TextView) convertView.findViewById(R.id.sqjl_item_unit);
			holder.sqjl_item_loca = (TextView) convertView.findViewById(R.id.sqjl_item_loca);
			holder.sqjl_del = (Button) convertView.findViewById(R.id.sqjl_del);
			holder.sqjl_item_js = (TextView) convertView.findViewById(R.id.sqjl_item_js);
			holder.bt_evaluation = (Button) convertView.findViewById(R.id.bt_evaluation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bound view is rewritten here because a recycled row still shows the previous
		// record's text. J and the S/U pair are wrapped in parentheses, e.g. S 100 and U "day"
		// give (100/day).
		holder.sqjl_item_time.setText(dataSet.get(location).IE);
		holder.sqjl_item_title.setText(dataSet.get(location).NE);
		holder.sqjl_item_loca.setText(dataSet.get(location).PT);
		holder.sqjl_item_js.setText("("+dataSet.get(location).J+")");
		holder.sqjl_item_unit.setText("("+dataSet.get(location).S+"/"+dataSet.get(location).U+")");
		// The listener is replaced on each bind so a recycled button acts on the current location
		// rather than the row it was first built for.
		holder.sqjl_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DeleteFactory() {
					@Override
					public void determineButton() {
						Map<String, String> params = new HashMap<>();
						// The record itself, not its position, which an earlier delete may shift.
						final CompanyInviteRecordResult.CompanyInvieRecord record = dataSet.get(location);
						// The server call takes one form field, id, whose value is a hand-built
						// JSON string; S is "1" here, where InviteRecordAdapter sends "0".
						params.put("id","{\"Ac\":\"DLYY\",\"Para\":{\"Id\":\""+record.ID+"\",\"Sid\":\""+User.sessionId+"\",\"S\":\"1\"}}");
						new VolleyUtil(){
							@Override
							public void analysisData(String result) {
								DeleteItemResult s = GsonUtils.json2bean(result, DeleteItemResult.class);
								// A null parse result or a Stu other than 1 shows the generic
								// server-error toast; Stu 1 with an Scd other than 1 shows the
								// delete-failed toast and leaves the list untouched.
								if(s!=null&&s.Stu==1){
									if(s.Rst.Scd==1){
										// Removing by object rather than by index means a reply
										// that arrives after other rows were deleted still drops
										// the right record; the server's Msg is shown as the
										// confirmation.
										dataSet.remove(record);
										Toast.makeText(context, s.Rst.Msg, Toast.LENGTH_SHORT).show();
										notifyDataSetChanged();
									}else{
										Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(context, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
								}
							}
						}.volleyStringRequestPost(context, params);
					}
				}.deleteDialog(context, "是否要删除邀请记录","确定", "取消");

			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView sqjl_item_time;
		private TextView sqjl_item_title;
		private TextView sqjl_item_unit;
		private TextView sqjl_item_loca;
		private Button sqjl_del;
		private TextView sqjl_item_js;
		private Button bt_evaluation;
	}

}
