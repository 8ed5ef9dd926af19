package com.ixnevan.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Watches one field of the register form: its clear button shows only while the field has text
 * and empties the field when tapped; every change is reported to the form's callback.
 */
final class ClearButtonWatcher implements TextWatcher {
	final RegisterActivity activity;
	final ImageButton clearButton;
	final EditText field;
	final StateCallback callback;

	ClearButtonWatcher(RegisterActivity activity, ImageButton clearButton, EditText field, StateCallback callback) {
		this.activity = activity;
		this.clearButton = clearButton;
		this.field = field;
		this.callback = callback;
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClearButtonWatcher.this.field.setText("");
				ClearButtonWatcher.this.field.requestFocus();
			}
		});
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (callback != null) {
			callback.onStateChanged();
		}
	}
}
