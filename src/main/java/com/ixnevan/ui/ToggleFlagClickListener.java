/*
 * Dialog button handler that records the choice in activity.flag. Positive sets it true and
 * negative sets it false; any other button leaves it unchanged. It does not dismiss the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ToggleFlagClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ToggleFlagClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE: {
			activity.flag = true;
			break;
		}
		case DialogInterface.BUTTON_NEGATIVE: {
			activity.flag = false;
			break;
		}
		}
	}
}
