package com.ixnevan.ui;

import android.view.View;

/**
 * The home button of the free-chip list: back to the payment methods.
 */
final class HomeButtonListener implements View.OnClickListener {
	final FreeChipsListActivity activity;

	HomeButtonListener(FreeChipsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
