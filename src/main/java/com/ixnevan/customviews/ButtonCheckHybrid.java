/*
 * Combines a progress button and a checkbox in one inflated layout and shows one or the other
 * according to a numeric state. The constructor finds both children, resolves the label from
 * attributes, scales both labels and ends in state 1, so the checkbox is what appears first. Text
 * is always written to both children together, so switching state never shows an old label, and
 * getText reads it back from the button. Disabling the button through setState goes through
 * ButtonProgress.setEnabled, which starts that button's countdown timer.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.ViewUtils;

public class ButtonCheckHybrid extends LinearLayout {
	
	/**
	 * Set from the inflated layout, so R.layout.btn_game must contain a ButtonProgress with id
	 * btn_game_btn, or the cast fails.
	 */
	ButtonProgress progressButton;
	private CheckBox checkBox;

	public ButtonCheckHybrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.btn_game, this);
		
		progressButton = (ButtonProgress) findViewById(R.id.btn_game_btn);
		checkBox = (CheckBox) findViewById(R.id.btn_game_checkbox);
		
		// Widens only the checkbox's left padding: 5dp on API 17 and up, 35dp on API 15 and 16;
		// below API 15 the layout's own padding stays.
		if (android.os.Build.VERSION.SDK_INT > 16) {
			checkBox.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 
					checkBox.getPaddingTop(),
					checkBox.getPaddingRight(), 
					checkBox.getPaddingBottom());
		} else if (android.os.Build.VERSION.SDK_INT > 14) {
			checkBox.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()), 
					checkBox.getPaddingTop(),
					checkBox.getPaddingRight(), 
					checkBox.getPaddingBottom());
		}
		
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.imageBackgroundAttrs, 0, 0);
		
		String text = a.getString(3);
		int resId = a.getInt(4, -1);
		// The resource id wins when both are given, text alone is used as is, and with neither the
		// label is set to an empty string rather than left at the layout's value.
		if (text != null) {
			if (resId == -1) {
				setText(text);
			} else {
				setTextFromResource(resId);
			}
		} else {
			if (resId != -1) {
				setTextFromResource(resId);
			} else {
				setText("");
			}
		}
		
		// Both labels use a 12 base times ViewUtils.scaleFactor in dip; a scale of 1.5 gives 18dp.
		progressButton.setTextSize(12 * ViewUtils.scaleFactor);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * ViewUtils.scaleFactor);
		
		a.recycle();
		
		setState(1);
	}

	private void setTextFromResource(int resId) {
		setText(getContext().getString(resId));
	}

	public final String getText() {
		return progressButton.getText();
	}
	
	/**
	 * Values other than 0 to 3 change nothing. Case 2 calls reset after setEnabled(false), so the
	 * timer that setEnabled just started is cancelled and the progress bar hidden; case 3 leaves
	 * that timer running.
	 */
	public final void setState(int option) {
		switch (option) {
			case 0: //button enabled and shown
				progressButton.setEnabled(true);
				progressButton.setVisibility(VISIBLE);
				checkBox.setVisibility(GONE);
				break;
			case 1: //only the checkbox is shown
				progressButton.setEnabled(true);
				progressButton.setVisibility(GONE);
				checkBox.setVisibility(VISIBLE);
				break;
			case 2: //button disabled and the timer reset
				progressButton.setEnabled(false);
				progressButton.reset();
				progressButton.setVisibility(VISIBLE);
				checkBox.setVisibility(GONE);
				break;
			case 3: //button disabled
				progressButton.setEnabled(false);
				progressButton.setVisibility(VISIBLE);
				checkBox.setVisibility(GONE);
				break;
			default:
				break;
		}
	}
	
	public final void setProgressClickListener(OnClickListener listener) {
		progressButton.setOnClickListener(listener);
		progressButton.setOnClickListener(new ButtonCheckHybridClickListener(this, listener));
	}
	
	/**
	 * Keeps both labels equal, which getText relies on, since it reads only the button.
	 */
	public final void setText(String text) {
		progressButton.setText(text);
		checkBox.setText(text);
	}
	
	public final void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
	
	public final void setCheckBoxClickListener(OnClickListener listener) {
		checkBox.setOnClickListener(listener);
	}
	
	public final boolean isChecked() {
		return checkBox.isChecked();
	}
}
