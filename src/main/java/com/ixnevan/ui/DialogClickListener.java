/*
 * Shows the registration help dialog on click, but skips it once the activity is finishing.
 */
package com.ixnevan.ui;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	DialogClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!activity.isFinishing()) {
			activity.createHelpDialog().show();
		}
	}
}
