package com.sq.jzq.my;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;

/**
 * Picks a picture from the gallery or takes a photo, and hands it back with result code 1:
 * the picture's uri as the data, or a photo's bitmap in the "data" extra.
 */
public class SelectPicActivity extends BaseActivity {
	private static final int PICK_PHOTO = 1;
	private static final int TAKE_PHOTO = 2;

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_select_pic);
		findViewById(R.id.update_icon_pick_photo).setOnClickListener(this);
		findViewById(R.id.update_icon_photograph).setOnClickListener(this);
		findViewById(R.id.update_icon_cancle).setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.update_icon_pick_photo:
			Intent pick = new Intent(Intent.ACTION_PICK, null);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pick, PICK_PHOTO);
			break;
		case R.id.update_icon_photograph:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			setResult(1, data);
		}
		finish();
	}
}
