/*
 * On click, shows the activity's extra dialog while avatarPath is empty and otherwise calls
 * goToLogin; avatarPath must not be null here.
 */
package com.ixnevan.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final BuyChipSelectCardProviderActivity activity;

	SubmitClickListener(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.avatarPath.equals("")) {
			this.activity.createExtraDialog().show();
		} else {
			this.activity.goToLogin();
		}
	}
}
