/*
 * Opens the update activity's managed dialog with id 0 when the view is tapped.
 * Activity.showDialog creates that dialog or reuses it.
 */
package com.ixnevan.ui;

import android.view.View;

final class UpdateDialogClickListener implements View.OnClickListener {

	UpdateDialogClickListener(UpdateActivity a1)
	{
        activity = a1;
	}

	@Override
	public final void onClick(View v)
	{
        activity.showDialog(0);
    }

	final UpdateActivity activity;
}
