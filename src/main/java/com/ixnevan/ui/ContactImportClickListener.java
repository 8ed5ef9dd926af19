package com.ixnevan.ui;

import android.view.View;

/**
 * The import button asks first whether the phone's contacts may be sent to find friends.
 */
final class ContactImportClickListener implements View.OnClickListener {
	final ContactActivity activity;

	ContactImportClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ContactActivity.createImportConfirmDialog(activity).show();
	}
}
