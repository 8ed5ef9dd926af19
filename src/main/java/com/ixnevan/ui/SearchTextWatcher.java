/*
 * Filters the invite screen's friends as the search text changes, and hides the search icon while
 * the box holds text.
 */
package com.ixnevan.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final FacebookInviteActivity activity;

	SearchTextWatcher(FacebookInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg) {
		// When the text in the search box changes
		// we change the search filter
		FacebookInviteActivity.filterFriends(activity, arg.toString());
		// Filtering runs first, even for the empty string. For example, typing "a" hides the icon,
		// and deleting back to an empty box shows it again.
		if (arg.toString().length() > 0) {
			activity.searchIcon.setVisibility(View.GONE);
		} else {
			activity.searchIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
