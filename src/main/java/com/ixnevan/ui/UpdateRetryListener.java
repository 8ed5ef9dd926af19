/*
 * Handles the retry button after a failed update. It dismisses the dialog, then starts an
 * UpdateRetryThread that runs the download again off the main thread.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class UpdateRetryListener implements DialogInterface.OnClickListener {

	UpdateRetryListener(UpdateActivity updateactivity)
	{
        activity = updateactivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
        dialog.dismiss();
        (new UpdateRetryThread(this)).start();
    }

	final UpdateActivity activity;
}
