/*
 * Hides the loading dialog, then shows a close dialog with the message and callback, but only when
 * the activity is resumed and not finishing.
 */
package com.ixnevan.ui;

import android.app.Dialog;

import com.ixnevan.utils.Logger;

final class ShowDialogTask2 implements Runnable {
	final BaseActivity		activity;
	final String			message;
	final ActionCallback	dialog;
	
	ShowDialogTask2(BaseActivity activity, String message, 
			ActionCallback dialog) {
		this.activity = activity;
		this.message = message;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		activity.showLoadingDialog(false);
		// A finishing or paused activity gets no dialog; any exception from building or showing
		// the dialog is logged instead of thrown.
		if (!activity.isFinishing() && activity.resumed) {
			try {
				final Dialog dlg = activity.showCloseDialog(
						message, dialog);
				dlg.show();
			} catch (Exception e) {
				Logger.error("BaseActivity", e.getMessage(), e);
			}
		}
	}
}
