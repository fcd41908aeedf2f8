/*
 * Runs the "my" tab: it inflates a set of entry rows, sends each tap to its screen, and puts those
 * screens behind login. On every resume it redraws the header from the static User state. When
 * logged out, it shows a login prompt and makes the head image open the login screen. When logged
 * in, it shows the user's icon. onClick picks a target activity and a tag string. A logged-in user
 * goes straight to the target; otherwise LoginOneActivity is started and given the tag.
 */
package com.sq.jzq.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.R;
import com.sq.jzq.bean.User;
import com.sq.jzq.views.CircularImage;

public class MyFragment extends Fragment implements View.OnClickListener{
		 

	View view;
	private TextView tv_login;
	private RelativeLayout rlData;
	private RelativeLayout rlMsg;
	private RelativeLayout rlEvaluate;
	private RelativeLayout rlChagePwd;
	private RelativeLayout rlResume;
	private TextView ivSet;
	String ACTION_NAME = "meuserinfo";
	
	private LinearLayout llSqjl;
	private LinearLayout llYyjl;
	private LinearLayout llGz;
	/**
	 * Tag of the entry tapped last, passed to LoginOneActivity as the "loginInfo" extra.
	 */
	String loginInfo;
	private CircularImage iv_head;
	

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		   view = inflater.inflate(R.layout.fragment_my, container, false);
		// Views are looked up and wired only when inflation returned a view.
		if(view != null)
		{
			ivSet = (TextView) view.findViewById(R.id.my_set);
			tv_login = (TextView) view.findViewById(R.id.tv_login);
			iv_head = (CircularImage) view.findViewById(R.id.iv_head);

			rlData = (RelativeLayout) view.findViewById(R.id.my_data);
			rlMsg = (RelativeLayout) view.findViewById(R.id.my_msg);
			rlEvaluate = (RelativeLayout) view.findViewById(R.id.my_evaluate);
			rlChagePwd = (RelativeLayout) view.findViewById(R.id.my_change_pwd);
			rlResume = (RelativeLayout) view.findViewById(R.id.my_resume);

			llSqjl = (LinearLayout) view.findViewById(R.id.my_sqjl);
			llYyjl = (LinearLayout) view.findViewById(R.id.my_yyjl);
			llGz = (LinearLayout) view.findViewById(R.id.my_gz);
			
			tv_login.setOnClickListener(this);
			rlData.setOnClickListener(this);
			rlMsg.setOnClickListener(this);
			rlEvaluate.setOnClickListener(this);
			rlChagePwd.setOnClickListener(this);
			rlResume.setOnClickListener(this);

			llSqjl.setOnClickListener(this);
			llYyjl.setOnClickListener(this);
			llGz.setOnClickListener(this);

			if(ivSet != null)
			{
				// Settings opens directly, with no login check.
				ivSet.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),MySetActivity.class));
					}
				});
			}

		}
		return view;
	}



	@Override
	public void onResume() {
		// Runs before super.onResume and reads User.isLogin each time, so the header picks up a
		// login or logout made in another screen.
		this.initView();
		super.onResume();
	}
 
	public void initView(){
		Log.i("Response", "user:" +User.isLogin);
		if(!User.isLogin) {
			tv_login.setVisibility(View.VISIBLE);
			tv_login.setText("登陆");
			ImageLoader.getInstance().displayImage("", iv_head);
			// Only while logged out does tapping the head image open login; the logged-in branch
			// removes this listener.
			iv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginOneActivity.class);
					loginInfo = "login";
					startActivity(intent);
				}
			});
		} else {
			Log.d("这里 ",User.getIconPath() + "就是这个图片");
			ImageLoader.getInstance().displayImage(User.getIconPath(),iv_head);
			tv_login.setVisibility(View.GONE);
			iv_head.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		// If a view id matches no case, the intent gets no target class and loginInfo keeps its
		// previous value.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.tv_login:
				intent.setClass(getActivity(), LoginOneActivity.class);
				loginInfo = "login";
				break;
			case R.id.my_sqjl:
				intent.setClass(getActivity(), SqjlActivity.class);
				loginInfo = "sqji";
				break;

			case R.id.my_yyjl:
				intent.setClass(getActivity(), InviteRecordActivity.class);
				loginInfo = "yyjl";
				break;
			case R.id.my_gz:
				intent.setClass(getActivity(), MyGzActivity.class);
				loginInfo = "gz";
				break;
			case R.id.my_data:
				intent.setClass(getActivity(), MyDataActivity.class);
				loginInfo = "data";
				break;
			case R.id.my_msg:
				intent.setClass(getActivity(), MyMsgActivity.class);
				loginInfo = "msg";
				break;
			case R.id.my_evaluate:
				intent.setClass(getActivity(), MyEvaluateActivity.class);
				loginInfo = "evaluate";
				break;
			case R.id.my_change_pwd:
				intent.setClass(getActivity(), ChagePwdActivity.class);
				loginInfo = "pwd";
				break;
			case R.id.my_resume:
				intent.setClass(getActivity(), MyResumeActivity.class);
				loginInfo = "resume";
				break;
		}
		// For example, tapping my_evaluate while logged out starts LoginOneActivity with loginInfo
		// "evaluate" instead of MyEvaluateActivity.
		if(User.isLogin) {
			startActivity(intent);
		} else {
			if(!User.isLogin) {
				Intent intents = new Intent(getActivity(),LoginOneActivity.class);
				intents.putExtra("loginInfo",loginInfo);
				startActivity(intents);
			}
		}

	}
	
}
