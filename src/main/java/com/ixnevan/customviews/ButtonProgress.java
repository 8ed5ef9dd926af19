/*
 * Button-like layout with a text label and a progress bar, plus a countdown timer that runs while
 * it is disabled. setEnabled and setEnabledState both cancel the timer first, then either restore
 * white text and hide the bar, or dim the text and start the timer. Only the attribute constructor
 * resolves a label and fixes the text size at 13dp.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;

public class ButtonProgress extends LinearLayout {
	ProgressBarChipSilver progressBar;
	public TextView textView;
	/**
	 * Created in initViews, which both constructors call, so reset and the enable methods can use
	 * it without a null check.
	 */
	private CountDownTimer timer;
	
	public ButtonProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
		
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.imageBackgroundAttrs, 0, 0);
		if (textView != null) {
			String text = a.getString(3);
			int resId = a.getInt(4, -1);
			// The resource id wins when both are given; with neither the label becomes empty.
			if (text != null) {
				if (resId == -1) {
					textView.setText(text);
				} else {
					textView.setText(resId);
				}
			} else {
				if (resId != -1) {
					textView.setText(resId);
				} else {
					textView.setText("");
				}
			}
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		}
		a.recycle();
	}
	
	public ButtonProgress(Context context) {
		super(context);
		
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.btn_progress, this);
		progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
		textView = (TextView) findViewById(R.id.text);
		
		timer = new ProgressCountDownTimer(this);
	}

	public final void reset() {
		timer.cancel();
		
		progressBar.setVisibility(View.GONE);
		
		progressBar.setVisibility(View.GONE);
	}

	public final void setTextSize(float size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
	
	public final void setText(String text) {
		textView.setText(text);
	}
	
	/**
	 * Calls super directly, so the setEnabled override below is bypassed and the timer starts only
	 * when startTimer is true.
	 */
	public final void setEnabledState(boolean enabled, boolean startTimer) {
		super.setEnabled(enabled);
		
		progressBar.setVisibility(GONE);
		
		timer.cancel();
		
		if (enabled) {
			progressBar.setVisibility(GONE);
			textView.setTextColor(Color.parseColor("#FFFFFFFF"));
		} else {
			if (startTimer) {
				timer.start();
			} else {
				progressBar.setVisibility(View.GONE);
			}
			// An alpha of 0x44 out of 0xFF makes the disabled text about 27% opaque white.
			textView.setTextColor(Color.parseColor("#44FFFFFF"));
		}
	}

	public final String getText() {
		return textView.getText().toString();
	}
	
	/**
	 * Disabling always starts the timer, and because it is cancelled first, each call begins a
	 * fresh countdown.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		timer.cancel();
		if (enabled) {
			progressBar.setVisibility(GONE);
			textView.setTextColor(Color.parseColor("#FFFFFFFF"));
		} else {
			timer.start();
			textView.setTextColor(Color.parseColor("#44FFFFFF"));
		}
	}

}
