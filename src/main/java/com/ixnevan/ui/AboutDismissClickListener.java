package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Cancelling the about dialog removes it, so the next DIALOG_ABOUT builds it again in the
 * current language.
 */
final class AboutDismissClickListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;

	AboutDismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(BaseActivity.DIALOG_ABOUT);
	}
}
