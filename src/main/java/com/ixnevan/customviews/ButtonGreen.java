package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixnevan.ui.R;

/**
 * Green button with white text, the main choice of a dialog.
 */
public class ButtonGreen extends Button {

	public ButtonGreen(Context context) {
		super(context);
		initStyle();
	}

	public ButtonGreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	private void initStyle() {
		setBackgroundResource(R.drawable.btn_green);
		setTextColor(Color.WHITE);
	}
}
