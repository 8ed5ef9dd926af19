/*
 * Click handler that hands the click to the location-deny activity's onBackPressed, so the button
 * behaves like the back key.
 */
package com.ixnevan.ui;

import android.view.View;

final class LocationDenyBackClickListener implements View.OnClickListener {
	final LocationDenyActivity activity;

	LocationDenyBackClickListener(LocationDenyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
