package com.ixnevan.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Search box of the two SMS invite screens: the contact list is filtered as the text changes, and
 * the search icon shows only while the box is empty.
 */
final class SearchWatcher implements TextWatcher {
	final SMSSendActivity inviteActivity;
	final SMSSendReceiveMoneyActivity receiveMoneyActivity;

	SearchWatcher(SMSSendActivity activity) {
		this.inviteActivity = activity;
		this.receiveMoneyActivity = null;
	}

	SearchWatcher(SMSSendReceiveMoneyActivity activity) {
		this.inviteActivity = null;
		this.receiveMoneyActivity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg) {
		String text = arg.toString();
		View searchIcon;
		if (inviteActivity != null) {
			inviteActivity.filterContacts(text);
			searchIcon = inviteActivity.searchIcon;
		} else {
			receiveMoneyActivity.filterContacts(text);
			searchIcon = receiveMoneyActivity.searchIcon;
		}
		searchIcon.setVisibility(text.length() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
