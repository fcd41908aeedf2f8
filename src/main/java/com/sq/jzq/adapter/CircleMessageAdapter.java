package com.sq.jzq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.sq.jzq.R;
import com.sq.jzq.bean.MyMsgCircle;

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
	public void load(Context context, ListView list) {
		load(context, list, "MSQZ", MyMsgCircle.class, s -> s.Stu == 1 ? s.Rst.Lst : null);
	}
}
