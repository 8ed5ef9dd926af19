/*
 * Dialog button handler for a BaseActivity. It dismisses the dialog, hides the activity's loading
 * dialog, then runs the optional follow-up callback.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DialogConfirmClickListener
implements DialogInterface.OnClickListener {
	final ActionCallback	finishListener;

	final BaseActivity		activity;

	DialogConfirmClickListener(BaseActivity activity, ActionCallback listener) {
		this.activity = activity;
		this.finishListener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		this.activity.showLoadingDialog(false);

		// A null callback is allowed; the dialog is then only closed.
		if(finishListener != null) {
			this.finishListener.run();
		}
	}
}
