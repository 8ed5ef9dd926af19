package com.ixnevan.ui;

import com.ixnevan.api.service.ApiClient;
import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

/**
 * Filter of mode 1 (inviting to a table): online players (value 1) or the friend list (value 4).
 * A pick asks the server again, as onResume does: online is sent as 0 and the friend list as 1.
 */
final class ModeFilterListener implements ButtonSpinnerCallback {
	final FriendListActivity activity;

	ModeFilterListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		activity.showLoadingState();
		activity.searchEdit.setText("");
		ApiClient.requestFriends(activity.responseCallback, "", item.getValue() == 1 ? 0 : 1, 100);
	}
}
