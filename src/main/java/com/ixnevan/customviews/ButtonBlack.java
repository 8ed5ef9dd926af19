package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixnevan.ui.R;

/**
 * Dark button with white text, the secondary choice of a dialog.
 */
public class ButtonBlack extends Button {

	public ButtonBlack(Context context) {
		super(context);
		initStyle();
	}

	public ButtonBlack(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	private void initStyle() {
		setBackgroundResource(R.drawable.btn_black);
		setTextColor(Color.WHITE);
	}
}
