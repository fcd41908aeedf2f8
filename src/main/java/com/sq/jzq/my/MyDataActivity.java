/*
 * Shows and edits the job seeker's profile. On creation it fetches the profile with a GUI request
 * and fills the form from the result; the title bar's save button validates email, contact number
 * and ID number before posting a UUI update. Tapping the avatar or either ID photo opens
 * SelectPicActivity with request code 1, 3 or 4. onActivityResult shows the returned picture in
 * the matching view, and UpdateIcon then uploads that view's rendered image as a multipart POST.
 * The type field carries the request code from onActivityResult into UpdateIcon, where it picks
 * the view to capture and whether the new icon path is stored.
 */
package com.sq.jzq.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.testpic.PublishedActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.MyDate;
import com.sq.jzq.bean.User;
import com.sq.jzq.util.AppUtil;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.RestTask;
import com.sq.jzq.util.RestUtil;
import com.sq.jzq.util.VolleyUtil;
import com.sq.jzq.views.CircularImage;
import com.sq.jzq.views.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 个人资料（求职端）
public class MyDataActivity extends BaseActivity {
	private CircularImage iv_my_head;
	private ImageView iv_id_front; // 身份证正面图片
	private ImageView iv_id_behind; // 身份证背面图片
	private RadioButton rabMale;
	private RadioButton rabFemale;
	private RadioGroup rgSex;
	/**
	 * Set from requestCode in onActivityResult and read by UpdateIcon to choose the image view and
	 * the T value of the upload.
	 */
	private String type = "1";
	private EditText et_my_name;
	private EditText et_my_age;
	private EditText et_my_ems;
	private EditText et_my_qq;
	private EditText et_my_contact;
	private EditText et_my_id_number;
	private EditText et_my_school;
	private LinearLayout llQsz;
	/**
	 * Stays null until a GUI response with Stu 1 arrives; initMyInfoView changes nothing while it
	 * is null.
	 */
	MyDate.MyInfoResult myInfo;
	public TitleBarView my_titlebar; // 标题

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_my_data);
		rgSex = (RadioGroup) findViewById(R.id.md_sex);
		rabMale = (RadioButton) findViewById(R.id.md_male);
		rabFemale = (RadioButton) findViewById(R.id.md_female);
		my_titlebar = (TitleBarView) findViewById(R.id.my_titlebar);
		iv_my_head = (CircularImage) findViewById(R.id.iv_my_head);
		iv_id_behind = (ImageView) findViewById(R.id.iv_id_behind);
		iv_id_front = (ImageView) findViewById(R.id.iv_id_front);
		et_my_name = (EditText) findViewById(R.id.et_my_name);
		et_my_age = (EditText) findViewById(R.id.et_my_age);
		et_my_ems = (EditText) findViewById(R.id.et_my_ems);
		et_my_qq = (EditText) findViewById(R.id.et_my_qq);
		et_my_contact = (EditText) findViewById(R.id.et_my_contact);
		et_my_id_number = (EditText) findViewById(R.id.et_my_id_number);
		et_my_school = (EditText) findViewById(R.id.et_my_school);
		llQsz = (LinearLayout) findViewById(R.id.my_data_qsz);

		iv_my_head.setOnClickListener(this);
		iv_id_front.setOnClickListener(this);
		iv_id_behind.setOnClickListener(this);
		llQsz.setOnClickListener(this);
		rightButton();

		// The profile is requested only after every view is bound, because the response callback
		// writes straight into them.
		loadData();
	}

	/*
	 * title保存点击事件
	 */
	public void rightButton() {
		// The save listener is attached only when the layout has the title bar; without it the
		// form cannot be saved.
		if (null != my_titlebar) {
			my_titlebar.setClickEnterButtonListener(new TitleBarView.OnClickEnterButtonListener() {
				@Override
				public void onClickEnterButton(View v) {
					// 保存
					if (!et_my_ems.getText().toString().trim()
							.matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)+")) {
						Toast.makeText(MyDataActivity.this, "您输入的邮箱格式不正确！", Toast.LENGTH_SHORT)
								.show();
					} else if (!et_my_contact.getText().toString().trim()
							.equals("")
							&& et_my_contact.getText().toString().trim()
									.length() != 11) {
						Toast.makeText(MyDataActivity.this, "您输入的联系方式格式不正确！",
								Toast.LENGTH_SHORT).show();
					} else if (!AppUtil.isID(et_my_id_number.getText()
							.toString().trim())) {
						Toast.makeText(MyDataActivity.this, "您输入的身份证号格式不正确！",
								Toast.LENGTH_SHORT).show();
					} else {
						Map<String, String> params = new HashMap<String, String>();
						String id;
						try {
							JSONObject para = new JSONObject();
							para.put("Sid", User.sessionId);
							para.put("Rn", et_my_name.getText().toString());
							para.put("A", et_my_age.getText().toString());
							para.put("Q", et_my_qq.getText().toString());
							// Gender is sent as "1" only when female is checked; with neither
							// button checked it is "0".
							para.put("G", (rabMale.isChecked() ? "0"
									: rabFemale.isChecked() ? "1" : "0"));
							para.put("M", et_my_contact.getText().toString());
							para.put("S", et_my_school.getText().toString());
							para.put("Em", et_my_ems.getText().toString());
							para.put("INR", et_my_id_number.getText().toString());
							JSONObject req = new JSONObject();
							req.put("Ac", "UUI");
							req.put("Para", para);
							id = req.toString();
						} catch (JSONException e) {
							// If the JSON cannot be built, the save is dropped without any
							// message.
							return;
						}
						
						params.put("id", id);
						new VolleyUtil() {
							@Override
							public void analysisData(String response) {
								// Success is judged only by whether the raw response text contains
								// the success phrase; the JSON is not parsed.
								if (response.contains("修改成功")) {
									Toast.makeText(MyDataActivity.this, "修改成功", Toast.LENGTH_SHORT)
											.show();
									Log.i("修改成功个人资料", response);
								} else {
									Toast.makeText(MyDataActivity.this, "修改失败", Toast.LENGTH_SHORT)
											.show();
									Log.i("修改失败个人资料", response);
								}
							
							}
						}.volleyStringRequestPost(MyDataActivity.this, params);
					}
				}
			});
		}
	}

	public void loadData() {

		Map<String, String> params = new HashMap<String, String>();
		// The session id is joined straight into the JSON text rather than added through
		// JSONObject.
		String id = "{\"Ac\":\"GUI\",\"Para\":{\"Sid\":\"" + User.sessionId
				+ "\"}}";
		params.put("id", id);
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				MyDate s = GsonUtils.json2bean(response, MyDate.class);
				if (s != null && s.Stu == 1) {

					myInfo = s.Rst;

				} else {
					Toast.makeText(MyDataActivity.this, "服务器端发生异常，请稍后重试!",
							Toast.LENGTH_SHORT).show();
				}
				// Runs on both branches, so after a failed request the form is refilled from the
				// earlier myInfo, or left as it is when myInfo is still null.
				initMyInfoView();
			}
		}.volleyStringRequestPost(MyDataActivity.this, params);
	}

	private void initMyInfoView() {
		if (null != myInfo) {
			ImageLoader.getInstance().displayImage(myInfo.P, iv_my_head);
			ImageLoader.getInstance().displayImage(myInfo.IT, iv_id_front);
			ImageLoader.getInstance().displayImage(myInfo.IH, iv_id_behind);
			et_my_name.setText(myInfo.RN);
			// Gender comes back as text; any value other than the male one checks the female
			// button.
			if (myInfo.G.equals("男")) {
				rabMale.setChecked(true);
			} else {
				rabFemale.setChecked(true);
			}
			et_my_age.setText(myInfo.A);
			et_my_ems.setText(myInfo.EM);
			et_my_qq.setText(myInfo.Q);
			et_my_contact.setText(myInfo.M);
			et_my_id_number.setText(myInfo.INR);
			et_my_school.setText(myInfo.S);
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_my_head:
			Intent intent = new Intent();
			intent.setClass(MyDataActivity.this, SelectPicActivity.class);
			intent.putExtra("type", "icon");
			// Request codes 1, 3 and 4 decide which view gets the picture and become the T value
			// of the upload; all three ask SelectPicActivity for type "icon".
			startActivityForResult(intent, 1);
			break;
		case R.id.iv_id_front:
			Intent intent2 = new Intent();
			intent2.setClass(MyDataActivity.this, SelectPicActivity.class);
			intent2.putExtra("type", "icon");
			startActivityForResult(intent2, 3);
			break;
		case R.id.iv_id_behind:
			Intent intent1 = new Intent();
			intent1.setClass(MyDataActivity.this, SelectPicActivity.class);
			intent1.putExtra("type", "icon");
			startActivityForResult(intent1, 4);
			break;

		case R.id.my_data_qsz:
			startActivity(new Intent(MyDataActivity.this,
					PublishedActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap image = null;
		// type is overwritten on every result, including ones that are then ignored, before
		// resultCode is checked.
		type = requestCode + "";
		// Only resultCode 1 is handled; the picture comes either as a content URI loaded through
		// MediaStore or, when there is no URI, as a "data" bitmap in the extras.
		switch (resultCode) {
		case 1:
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					try {
						image = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(), mImageCaptureUri);
						if (image != null) {
							if ("1".equals(type)) {
								iv_my_head.setImageBitmap(image);
							} else if ("3".equals(type)) {
								iv_id_front.setImageBitmap(image);
							} else if ("4".equals(type)) {
								iv_id_behind.setImageBitmap(image);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						image = extras.getParcelable("data");
						if (image != null) {
							if ("1".equals(type)) {
								iv_my_head.setImageBitmap(image);
							} else if ("3".equals(type)) {
								iv_id_front.setImageBitmap(image);
							} else if ("4".equals(type)) {
								iv_id_behind.setImageBitmap(image);
							}

						}
					}
				}
			}
			if (image != null) { // only a picture that was read is uploaded
				new UpdateIcon().update(type);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Uploads one picture and handles the server reply; the same instance is the RestTask callback
	 * and holds the progress dialog so that both callbacks can close it.
	 */
	public class UpdateIcon implements RestTask.ResponseCallback {

		private AlertDialog adUpdateIcon;
		Bitmap img;

		public void update(String t) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String req = "{\"Ac\":\"TPSC\",\"Para\":{\"SId\":\""
						+ User.sessionId + "\",\"T\":\"" + t + "\"}}"; // 1,头像 3,身份证正面 4,身份证反面
				params.add(new BasicNameValuePair("id", req));
				Log.i("-=-LOG-=-", params.get(0).getValue());
				// The uploaded bitmap is copied from the view's drawing cache, so it is the
				// picture as the view renders it at its own size, not the original file.
				if ("1".equals(type)) {
					iv_my_head.setDrawingCacheEnabled(true);
					img = Bitmap.createBitmap(iv_my_head.getDrawingCache());
					iv_my_head.setDrawingCacheEnabled(false);
				} else if ("3".equals(type)) {
					iv_id_front.setDrawingCacheEnabled(true);
					img = Bitmap.createBitmap(iv_id_front.getDrawingCache());
					iv_id_front.setDrawingCacheEnabled(false);
				} else if ("4".equals(type)) {
					iv_id_behind.setDrawingCacheEnabled(true);
					img = Bitmap.createBitmap(iv_id_behind.getDrawingCache());
					iv_id_behind.setDrawingCacheEnabled(false);
				}

				// Every upload writes over the same MyImg.png in the external cache directory.
				File imgFile = new File(getExternalCacheDir(), "MyImg.png");
				FileOutputStream fos = new FileOutputStream(imgFile);
				// PNG is lossless, so the quality argument 0 does not change the output.
				img.compress(Bitmap.CompressFormat.PNG, 0, fos); // Save file
				fos.flush();
				fos.close();
				RestTask postTask = RestUtil.obtainMultipartPostTask(
						"http://www.upload-host.example/Photo", params, imgFile, "MyImg.png");
				postTask.setResponseCallback(this);
				postTask.execute();
				// The dialog is created only after the task has started; if an exception is thrown
				// earlier, only the failure toast appears.
				adUpdateIcon = new AlertDialog.Builder(MyDataActivity.this)
						.create();
				adUpdateIcon.show();
				// The dialog's content view is set after show(), replacing the window content with
				// R.layout.dialog.
				adUpdateIcon.getWindow().setContentView(R.layout.dialog);
			} catch (Exception e) {
				Log.i("-=-LOG-=-", "Exception:" + e.getMessage());
				Toast.makeText(MyDataActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onRequestSuccess(String response) {
			try {
				JSONObject entity = new JSONObject(response);
				// The reply is read as {"Stu":…, "Rst":{"Scd":…, "Msg":…, "Po":…}}, with Stu and
				// Scd compared as strings. Only an avatar upload (type "1") with Scd "1" stores Po
				// as the user's icon path; ID photo uploads only show Msg.
				if (entity.getString("Stu").equals("1")) {
					JSONObject result = entity.getJSONObject("Rst");
					if (result == null) {
						Log.i("-=-LOG-=-", response);
					} else {
						if (result.getString("Scd").equals("1")) {
							if ("1".equals(type)) {
								User.setIconPath(result.getString("Po"));
							}
						}
						Toast.makeText(getApplicationContext(),
								result.getString("Msg"), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Log.i("-=-LOG-=-", "Json Error -- Status:"
							+ entity.getString("Stu") + ",Message:"
							+ entity.getString("Msg"));
				}
			} catch (JSONException e) {
				// A reply that is not the expected JSON is only logged; no toast is shown in that
				// case.
				Log.i("-=-LOG-=-", e.getMessage());
			}
			// The progress dialog is closed after every reply, whether it parsed or not.
			if (adUpdateIcon != null) {
				adUpdateIcon.dismiss();
			}
		}

		@Override
		public void onRequestError(Exception error) {
			if (adUpdateIcon != null) {
				adUpdateIcon.dismiss();
			}
			// Every request error is reported to the user as having no network, whatever the
			// actual cause.
			Toast.makeText(MyDataActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
		}
	}
}
