package com.ixnevan.ui;

import android.view.View;

/**
 * Clears the search box; the search watcher then shows the whole filtered list again.
 */
final class ContactClearClickListener implements View.OnClickListener {
	final ContactActivity activity;

	ContactClearClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchField.setText("");
	}
}
