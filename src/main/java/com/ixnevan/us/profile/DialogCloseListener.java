package com.ixnevan.us.profile;

import android.content.DialogInterface;

/**
 * Closes a message dialog of the profile panel.
 */
final class DialogCloseListener implements DialogInterface.OnClickListener {
	final ProfilePanelNew panel;

	DialogCloseListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
