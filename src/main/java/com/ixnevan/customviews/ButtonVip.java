/*
 * Layout inflated from btn_vip and scaled through ViewUtils, showing a title and a background that
 * switches between two drawables by VIP status.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

public class ButtonVip extends RelativeLayout {

	Handler handler = new Handler();
	
	public ButtonVip(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ButtonVip(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.btn_vip, this);
		ViewUtils.scaleView(this);
	}
	
	public final void setVip(Boolean isVip) {
		// isVip is unboxed here, so passing null throws NullPointerException.
		if (isVip) {
			findViewById(R.id.bg_vip).setBackgroundResource(R.drawable.bg_vip_vip_btn);
		} else {
			findViewById(R.id.bg_vip).setBackgroundResource(R.drawable.bg_vip_btn);
		}
	}
	
	/**
	 * Looks up the title view on each call, so it works as soon as the constructor has inflated
	 * the layout.
	 */
	public final void setTitle(String text) {
		((TextView) findViewById(R.id.btn_vip_title)).setText(text);
	}
}
