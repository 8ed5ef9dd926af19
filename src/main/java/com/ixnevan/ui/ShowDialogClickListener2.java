/*
 * On click, shows the registration activity's managed dialog with id -4 through
 * Activity.showDialog.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowDialogClickListener2 implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	ShowDialogClickListener2(RegisterActivity view) {
		this.activity = view;
	}

	public final void onClick(View e) {
		activity.showDialog(-4);
	}
}
