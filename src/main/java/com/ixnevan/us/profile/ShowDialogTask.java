/*
 * Shows a message dialog over the panel's activity, reached through the social login callback that
 * created this task. Its close button gets a DialogCloseListener for the same panel.
 */
package com.ixnevan.us.profile;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.ui.R;

final class ShowDialogTask implements Runnable { 
	final SocialAuthCallback owner;
	final String message;

	ShowDialogTask(SocialAuthCallback callback, String msg) {
		owner = callback;
		message = msg;
	}

	@Override
	public final void run() {
		DialogBuilder builder = new DialogBuilder(owner.panel.baseActivity);
		builder.setMessage(message);
		builder.setNeutralButton(owner.panel.getResources().getString(R.string.general_close),
				new DialogCloseListener(owner.panel));
		builder.create().show();
	}

}
