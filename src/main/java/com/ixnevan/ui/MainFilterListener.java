package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

/**
 * Status filter of mode 0 (all, online, offline, playing: option values 0 to 3): a pick filters the
 * list by that status and the current search text.
 */
final class MainFilterListener implements ButtonSpinnerCallback {
	final FriendListActivity activity;

	MainFilterListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		activity.applyFilter(prefixOf(item.getValue()), activity.searchEdit.getText().toString());
	}

	/** The filter prefix of a mode 0 option value. */
	static CharSequence prefixOf(int value) {
		switch (value) {
		case 1:
			return FriendListActivity.PREFIX_ONLINE;
		case 2:
			return FriendListActivity.PREFIX_OFFLINE;
		case 3:
			return FriendListActivity.PREFIX_PLAYING;
		default:
			return FriendListActivity.PREFIX_ALL;
		}
	}

	/**
	 * The prefix of the option picked now. Only mode 0 filters by status: the other modes list what
	 * the server or the phone gave, so they search by name alone (empty prefix).
	 */
	static CharSequence selectedPrefix(FriendListActivity activity) {
		if (activity.mode != 0 || activity.filterSpinner.getSelectedItem() == null) {
			return "";
		}
		return prefixOf(activity.filterSpinner.getSelectedItem().getValue());
	}
}
