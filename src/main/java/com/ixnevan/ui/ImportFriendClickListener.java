package com.ixnevan.ui;

import android.view.View;

/**
 * The import button asks first whether the phone's contacts may be sent to find friends.
 */
final class ImportFriendClickListener implements View.OnClickListener {
	final FriendListActivity activity;

	ImportFriendClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.createImportConfirmDialog().show();
	}
}
