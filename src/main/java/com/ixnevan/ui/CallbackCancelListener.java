package com.ixnevan.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling a message dialog (back or outside tap) runs its callback, as its close button does.
 */
final class CallbackCancelListener implements DialogInterface.OnCancelListener {
	final Activity activity;
	final ActionCallback callback;

	CallbackCancelListener(Activity activity, ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.run();
		}
	}
}
