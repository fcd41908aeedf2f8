/*
 * Stand-in for the outside image-picker sample (com.example.testpic), written from this app's
 * calls: the job-photo grid. It shows Bimp.drr and fills it by handing each of the user's
 * job-photo urls (GUI's Lst) to DownImage.setImageForImageView.
 */
package com.example.testpic;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.MyDate;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.DownImage;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the backend for the signed-in user's photo urls with a GUI request carrying User.sessionId,
 * then passes each url, its index and the adapter to DownImage.setImageForImageView; the grid
 * decodes each path in Bimp.drr.
 */
public class PublishedActivity extends BaseActivity {
	public GridAdapter adapter;

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_selectimg);
		GridView grid = (GridView) findViewById(R.id.noScrollgridview);
		adapter = new GridAdapter();
		grid.setAdapter(adapter);
		Bimp.drr.clear();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "{\"Ac\":\"GUI\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				MyDate s = GsonUtils.json2bean(response, MyDate.class);
				if (s != null && s.Stu == 1 && s.Rst.Lst != null) {
					for (int i = 0; i < s.Rst.Lst.size(); i++) {
						DownImage.setImageForImageView(s.Rst.Lst.get(i), String.valueOf(i), adapter);
					}
				} else {
					Toast.makeText(PublishedActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		}.volleyStringRequestPost(this, params);
	}

	@Override
	public void widgetClick(View v) {
	}

	public class GridAdapter extends BaseAdapter {

		public void update1() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return Bimp.drr.size();
		}

		@Override
		public Object getItem(int position) {
			return Bimp.drr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			image.setImageBitmap(BitmapFactory.decodeFile(Bimp.drr.get(position)));
			return convertView;
		}
	}
}
