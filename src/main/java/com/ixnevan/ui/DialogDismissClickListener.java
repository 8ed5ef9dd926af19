/*
 * View click handler that dismisses the dialog given at construction. The activity reference is
 * kept, but the click does nothing else.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	final BaseActivity activity;

	final Dialog dialog;

	DialogDismissClickListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
