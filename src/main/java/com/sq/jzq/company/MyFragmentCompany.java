/*
 * Company-side profile tab: it inflates its layout, sends four menu rows and the login label to
 * one click handler, and refreshes the header from the static User login state each time it
 * resumes. Each click chooses a target screen and a tag string. Logged-in users go straight to
 * that screen. Otherwise the login screen opens with the tag attached. The settings button has its
 * own listener and opens settings without any login check.
 */
package com.sq.jzq.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.R;
import com.sq.jzq.bean.User;
import com.sq.jzq.my.LoginOneActivity;
import com.sq.jzq.my.MySetActivity;

public class MyFragmentCompany extends Fragment implements OnClickListener{

	View view;
	private TextView ivSet;
	private RelativeLayout rlData;
	private RelativeLayout rlResumeCollect;
	private RelativeLayout rlMsg;
	private RelativeLayout rlAccountSecure;
	String loginInfo;
	String loginInfoCompany;
	private ImageView iv_head;
	private TextView tv_login;
	
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment host adds the returned view to the container
		// itself.
		view = inflater.inflate(R.layout.fragment_my_company, container,false);
		if(view != null){
			ivSet = (TextView) view.findViewById(R.id.my_set);
			rlData = (RelativeLayout) view.findViewById(R.id.mc_data);
			rlResumeCollect = (RelativeLayout) view.findViewById(R.id.mc_resume_collect);
			rlMsg = (RelativeLayout) view.findViewById(R.id.mc_msg);
			rlAccountSecure = (RelativeLayout) view.findViewById(R.id.mc_account_secure);
		     tv_login=(TextView) view.findViewById(R.id.tv_login);
		     iv_head=(ImageView) view.findViewById(R.id.iv_head);
			tv_login.setOnClickListener(this);
			rlData.setOnClickListener(this);
			rlMsg.setOnClickListener(this);
			rlResumeCollect.setOnClickListener(this);
			rlAccountSecure.setOnClickListener(this);
			
			if(ivSet!=null){
			ivSet.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), MySetActivity.class));
				}
			});
			}
			
		}
		return view;
	}
	@Override
	public void onResume() {
		// Calling this on every resume means the header shows the new login state after the user
		// comes back from the login or settings screens.
		initView();
		super.onResume();
	}
	//初始化界面图片
		public void initView(){
			Log.i("Response", "user:"+User.isLogin);
			if(!User.isLogin){
				tv_login.setVisibility(View.VISIBLE);
				tv_login.setText("登陆");
				ImageLoader.getInstance().displayImage("", iv_head);
				// While logged out, tapping the avatar opens the login screen. The other branch
				// removes this listener.
				iv_head.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(getActivity(),LoginOneActivity.class);
						loginInfo = "login";
						startActivity(intent);
					}
				});
			}else{
				Log.d("这里 ", User.getIconPath()+"就是这个图片");
			    ImageLoader.getInstance().displayImage(User.getIconPath(), iv_head);
				tv_login.setVisibility(View.GONE);
				// Clearing the listener keeps a logged-in user from being sent to login by a
				// listener set on an earlier, logged-out resume.
				iv_head.setOnClickListener(null);
			}
		}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		
		// Each case sets both the target activity and loginInfoCompany. An unmatched id leaves the
		// intent without a target and keeps the tag from the previous click.
		switch (v.getId()) {
		case R.id.tv_login:
			intent.setClass(getActivity(),LoginOneActivity.class);
			loginInfoCompany = "login";
			
			break;
		case R.id.mc_data:
			intent.setClass(getActivity(), MyDataCompanyActivity.class);
			loginInfoCompany = "data";
			break;
		case R.id.mc_resume_collect:
			intent.setClass(getActivity(), CompanyResumeCollectionActivity.class);
			loginInfoCompany = "evaluate";
			break;
		case R.id.mc_msg:
			intent.setClass(getActivity(), ComanyMsgActivity.class);
			loginInfoCompany = "pwd";
			break;
		case R.id.mc_account_secure:
			intent.setClass(getActivity(), ChangePwdActivity.class);
			loginInfoCompany ="resume";
			break;

		default:
			break;
		}
		// The login check happens after the switch, so the tag is always set before it is sent
		// with the login intent under the key "loginInfo".
		if(User.isLogin){
			startActivity(intent);
		}else if(!User.isLogin){
			Intent intents=new Intent(getActivity(),LoginOneActivity.class);
			intents.putExtra("loginInfo", loginInfoCompany);
			startActivity(intents);
		}
		
	}

}
