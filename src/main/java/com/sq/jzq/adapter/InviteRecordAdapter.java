/*
 * Backs a ListView of invite records with two actions per row. The delete button sends the same
 * DLYY request as CompanyInviteRecordAdapter but with S "0", and on success removes the record
 * from the caller's list and calls notifyDataSetChanged. The evaluation button opens a custom
 * AlertDialog whose confirm button starts EvaluationActivity with the row's CID, JID and CE as
 * extras. The dialog field holds whichever evaluation dialog was opened last, so that dialog's
 * button listeners can dismiss it.
 */
package com.sq.jzq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.jzq.R;
import com.sq.jzq.bean.DeleteItemResult;
import com.sq.jzq.bean.InviteRecordResultTwo;
import com.sq.jzq.bean.User;
import com.sq.jzq.my.EvaluationActivity;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;
import com.sq.jzq.views.DeleteFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for invite records with a delete button per row and an evaluation button for accepted
 * invites. setData must be called before use, since getCount has no null check.
 */
public class InviteRecordAdapter extends BaseAdapter {
	private Context context;
	private List<InviteRecordResultTwo.InvieRecordTwo> dataSet;
	private LayoutInflater mInflater;
	private AlertDialog dialog;

	public void setData(Context context, List<InviteRecordResultTwo.InvieRecordTwo> dataSet) {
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
		// Views are looked up only when a row is first inflated; later binds fetch them back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_invite_item,
					null);
			holder.sqjl_item_time = (TextView) convertView
					.findViewById(R.id.sqjl_item_time);
			holder.sqjl_item_title = (TextView) convertView
					.findViewById(R.id.sqjl_item_title);
			holder.sqjl_item_cn = (TextView) convertView
					.findViewById(R.id.sqjl_item_cn);
			holder.sqjl_item_unit = (TextView) convertView
					.findViewById(R.id.sqjl_item_unit);
			holder.sqjl_item_loca = (TextView) convertView
					.findViewById(R.id.sqjl_item_loca);
			holder.sqjl_del = (Button) convertView.findViewById(R.id.sqjl_del);
			holder.bt_evaluation = (Button) convertView
					.findViewById(R.id.bt_evaluation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title joins JE with an S/U suffix after two spaces, e.g. JE "Waiter", S 80 and U
		// "hour" give "Waiter  (80/hour)". IST is shown in parentheses in the unit view, and CT in
		// the location view.
		holder.sqjl_item_time.setText(dataSet.get(location).IE);
		holder.sqjl_item_title.setText(dataSet.get(location).JE + "  ("
				+ dataSet.get(location).S + "/" + dataSet.get(location).U + ")");
		holder.sqjl_item_cn.setText(dataSet.get(location).CE);
		holder.sqjl_item_unit.setText("(" + dataSet.get(location).IST + ")");
		holder.sqjl_item_loca.setText(dataSet.get(location).CT);

		holder.sqjl_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DeleteFactory() {
					@Override
					public void determineButton() {
						Map<String, String> params = new HashMap<>();
						// The record itself, not its position, which an earlier delete may shift.
						final InviteRecordResultTwo.InvieRecordTwo record = dataSet.get(location);
						params.put(
								"id",
								"{\"Ac\":\"DLYY\",\"Para\":{\"Id\":\""
										+ record.ID
										+ "\",\"Sid\":\""
										+ User.sessionId
										+ "\",\"S\":\"0\"}}");
						new VolleyUtil() {
							@Override
							public void analysisData(String result) {
								DeleteItemResult s = GsonUtils.json2bean(
										result, DeleteItemResult.class);
								// There are three outcomes: an unparseable reply or a Stu other
								// than 1 gives the server-error toast, an Scd other than 1 gives
								// the delete-failed toast, and only Scd 1 removes the record and
								// refreshes the list.
								if (s != null && s.Stu == 1) {
									if (s.Rst.Scd == 1) {
										dataSet.remove(record);
										Toast.makeText(context, s.Rst.Msg,
												Toast.LENGTH_SHORT).show();
										notifyDataSetChanged();
									} else {
										Toast.makeText(context, "删除失败",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context, "服务器端发生异常，请稍后重试!",
											Toast.LENGTH_SHORT).show();
								}
							}
						}.volleyStringRequestPost(context, params);
					}
				}.deleteDialog(context, "是否要删除邀请记录", "确定", "取消");

			}
		});
		// Visibility is set in both branches because a recycled row may still carry the button
		// state of a different record. The comparison is against a fixed string, so any other IST
		// value, null included, hides the button.
		if ("已同意".equals(dataSet.get(location).IST)) {
			holder.bt_evaluation.setVisibility(View.VISIBLE);
		} else {
			holder.bt_evaluation.setVisibility(View.GONE);
		}

		// The listener is attached regardless of visibility; a GONE button takes no clicks, so it
		// only fires for rows that passed the check above.
		holder.bt_evaluation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each click and stored in the shared field, replacing
				// any earlier reference.
				dialog = new AlertDialog.Builder(context).create();
				// show() comes before setContentView on the window, so the dialog_evaluation
				// layout replaces the content AlertDialog installs when shown. The dialog's
				// findViewById then finds the two buttons inside that layout.
				dialog.show();
				dialog.getWindow().setContentView(R.layout.dialog_evaluation);
				Button bt_dg_ecaluation_confirm = (Button) dialog
						.findViewById(R.id.bt_dg_ecaluation_confirm);
				Button bt_dg_ecaluation_cancel = (Button) dialog
						.findViewById(R.id.bt_dg_ecaluation_cancel);

				bt_dg_ecaluation_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The extras read dataSet at click time, using the position that was
						// captured when the row was bound.
						Intent intent = new Intent(context, EvaluationActivity.class);
						intent.putExtra("evaluation_id",dataSet.get(location).CID);
						intent.putExtra("evaluation_jobid",dataSet.get(location).JID);
						intent.putExtra("evaluation_text",dataSet.get(location).CE);
						context.startActivity(intent);
						dialog.dismiss();
					}
				});
				bt_dg_ecaluation_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView sqjl_item_time;
		private TextView sqjl_item_salary;
		private TextView sqjl_item_title;
		private TextView sqjl_item_cn;
		private TextView sqjl_item_unit;
		private TextView sqjl_item_loca;
		private Button sqjl_del;
		private Button bt_evaluation;
	}

}
