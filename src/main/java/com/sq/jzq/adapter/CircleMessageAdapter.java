package com.sq.jzq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sq.jzq.R;
import com.sq.jzq.bean.MyMsgCircle;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/** Circle messages of the logged-in user (seeker or company). */
public class CircleMessageAdapter extends RowAdapter<MyMsgCircle.MyCircleResult> {

	public CircleMessageAdapter() {
		super(R.layout.listview_my_message_circle);
	}

	@Override
	protected void bind(View row, MyMsgCircle.MyCircleResult item) {
		setText(row, R.id.tv_my_circle_content, item.CT);
		setText(row, R.id.tv_my_circle_time, item.SE);
	}

	/** Loads the circle messages (MSQZ) into the list. */
	public void load(final Context context, final ListView list) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"MSQZ\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				MyMsgCircle s = GsonUtils.json2bean(response, MyMsgCircle.class);
				if (s != null && s.Stu == 1) {
					show(context, list, s.Rst.Lst);
				} else {
					Toast.makeText(context, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(context, params);
	}
}
