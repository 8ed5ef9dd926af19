/*
 * Handles the button of the dialog shown when an update ends. It dismisses the dialog first, then
 * calls returnToLoading on the update activity.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class UpdateCompleteListener implements DialogInterface.OnClickListener {

	UpdateCompleteListener(UpdateActivity a1)
	{
        activity = a1;
    }

	@Override
	public final void onClick(DialogInterface i, int a2)
	{
        i.dismiss();
        activity.returnToLoading();
    }
    final UpdateActivity activity;

}
