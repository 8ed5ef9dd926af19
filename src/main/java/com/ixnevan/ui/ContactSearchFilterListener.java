package com.ixnevan.ui;

import com.ixnevan.api.service.ApiClient;
import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

/**
 * Filter of mode 1: online players (value 1) or the friend list (value 4). A pick asks the server
 * again, as onResume does: online is sent as 0 and the friend list as 1.
 */
final class ContactSearchFilterListener implements ButtonSpinnerCallback {
	final ContactActivity activity;

	ContactSearchFilterListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		activity.resetList();
		activity.searchField.setText("");
		ApiClient.requestFriends(activity.responseListener, "", item.getValue() == 1 ? 0 : 1, 20);
	}
}
