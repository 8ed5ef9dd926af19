/*
 * Routes a click on the registration screen to the activity's back handling, the same as pressing
 * Back.
 */
package com.ixnevan.ui;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	BackClickListener2(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
