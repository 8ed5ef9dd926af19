package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Clear current dialog.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
	
	/** Activity. */
	final BaseActivityBeforeLogin activity;
	
	/**
	 * Create with activity.
	 * @param ga activity
	 */
	CancelDialogListener(BaseActivityBeforeLogin ga) {
		super();
		this.activity = ga;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Clears the activity's dialog field when the user cancels, so the field no longer points
		// at this dialog.
		this.activity.dialog = null;
	}
}
