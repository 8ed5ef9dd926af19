/*
 * Click handler on the account info screen that opens the activity's dialog with id -4.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	ShowDialogClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.showDialog(-4);
	}
}
