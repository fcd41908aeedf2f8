/*
 * Inflates title_bar_view into itself and sets it up from XML. leftButtonEnable (shown unless set
 * false) and rightButtonEnable (hidden unless set true) drive the back and enter buttons'
 * visibility. The back button finishes the hosting Activity, and the enter button has no click
 * handler until setClickEnterButtonListener is called.
 */
package com.sq.jzq.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.jzq.R;

/**
 * The title bar: back closes the screen, the title is the view's android:text, the enter button
 * (rightButtonEnable) calls the OnClickEnterButtonListener.
 */
public class TitleBarView extends LinearLayout {

	public interface OnClickEnterButtonListener {
		void onClickEnterButton(View v);
	}

	/**
	 * android:text is read straight from the AttributeSet under this namespace, outside the
	 * TitleBarView styleable.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private final View tbv_enter;

	public TitleBarView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar_view, this, true);
		View tbv_back = findViewById(R.id.tbv_back);
		TextView tbv_title = (TextView) findViewById(R.id.tbv_title);
		tbv_enter = findViewById(R.id.tbv_enter);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
		tbv_back.setVisibility(a.getBoolean(R.styleable.TitleBarView_leftButtonEnable, true) ? VISIBLE : GONE);
		tbv_enter.setVisibility(a.getBoolean(R.styleable.TitleBarView_rightButtonEnable, false) ? VISIBLE : GONE);
		a.recycle();
		int titleRes = attrs.getAttributeResourceValue(ANDROID, "text", 0);
		// A resource reference such as @string/x is resolved with getText; otherwise the literal
		// attribute text is used.
		tbv_title.setText(titleRes != 0 ? context.getText(titleRes) : attrs.getAttributeValue(ANDROID, "text"));
		tbv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In a context that is not an Activity, the back button does nothing.
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
	}

	public void setClickEnterButtonListener(final OnClickEnterButtonListener listener) {
		tbv_enter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickEnterButton(v);
			}
		});
	}
}
