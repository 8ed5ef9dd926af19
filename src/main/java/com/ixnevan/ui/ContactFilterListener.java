package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

/**
 * Status filter of mode 0 (all, online, offline, playing: option values 0 to 3): a pick filters the
 * list by that status and the current search text.
 */
final class ContactFilterListener implements ButtonSpinnerCallback {
	final ContactActivity activity;

	ContactFilterListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		ContactActivity.applyFilter(activity, prefixOf(item.getValue()), activity.searchField.getText().toString());
	}

	/** The filter prefix of a mode 0 option value. */
	static CharSequence prefixOf(int value) {
		switch (value) {
		case 1:
			return ContactActivity.filterPrefixOnline;
		case 2:
			return ContactActivity.filterPrefixOffline;
		case 3:
			return ContactActivity.filterPrefixPlaying;
		default:
			return ContactActivity.filterPrefixAll;
		}
	}

	/** The prefix of the option picked now; the other modes search by name alone. */
	static CharSequence selectedPrefix(ContactActivity activity) {
		if (activity.mode != 0 || activity.filterSpinner.getSelectedItem() == null) {
			return "";
		}
		return prefixOf(activity.filterSpinner.getSelectedItem().getValue());
	}
}
