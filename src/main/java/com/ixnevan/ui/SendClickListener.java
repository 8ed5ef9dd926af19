/*
 * Sends feedback on click. It reads the mail type from the selected spinner chip and the trimmed
 * text, then passes both to AccountApi with a SendResponseCallback that reports the result through
 * the activity.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.EditText;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * On send click listener.
 */
final class SendClickListener
	implements View.OnClickListener {
	
	/**
	 * Spinner control.
	 */
	final ButtonSpinner spinner;
	
	/** Feedback content. */
	final EditText text;
	
	/** Activity. */
	final BaseActivityBeforeLogin activity;
	
	/**
	 * Create with controls
	 * @param s spinner
	 * @param t text
	 */
	SendClickListener(BaseActivityBeforeLogin ba, ButtonSpinner s, EditText t) {
		super();
		this.activity = ba;
		this.spinner = s;
		this.text = t;
	}

	@Override
	public final void onClick(View v) {
		// The cast requires the spinner's selected item to be a ChipOption; any other type throws
		// ClassCastException here.
		int mailType = ((ChipOption) this.spinner.getSelectedItem()).getValue();
		// Surrounding whitespace is trimmed; empty text is still sent, since no check is made
		// here.
		String content = this.text.getText().toString().trim();
		try {
			AccountApi.sendFeedback(mailType,
				content, new SendResponseCallback(this));
		} catch (JSONException e) {
			Logger.error("BaseActivityBeforeLogin", "Error@send:" + e.getMessage(),
				e);
		}
	}
	
}
