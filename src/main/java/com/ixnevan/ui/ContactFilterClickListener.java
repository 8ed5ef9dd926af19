package com.ixnevan.ui;

import android.view.View;

/**
 * A tap on the filter spinner's frame opens its options, as a tap on its button does.
 */
final class ContactFilterClickListener implements View.OnClickListener {
	final ContactActivity activity;

	ContactFilterClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.filterSpinner.getButton().isEnabled()) {
			activity.filterSpinner.getButton().performClick();
		}
	}
}
