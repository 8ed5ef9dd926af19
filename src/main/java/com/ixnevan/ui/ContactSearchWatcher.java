package com.ixnevan.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Search box: each change filters the list by the typed name within the current status filter.
 * The search icon shows while the box is empty and the clear button while it is not.
 */
final class ContactSearchWatcher implements TextWatcher {
	final ContactActivity activity;

	ContactSearchWatcher(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		ContactActivity.applyFilter(activity, ContactFilterListener.selectedPrefix(activity), text.toString());
		if (text.length() > 0) {
			activity.searchIcon.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.searchIcon.setVisibility(View.VISIBLE);
			activity.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
