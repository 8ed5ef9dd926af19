package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * The LOTTERY tile: opens the lottery results screen.
 */
final class LotteryClickListener implements SelectionListener {
	final HomeActivity activity;

	LotteryClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		// GAP #22: the lottery screen (LocationDenyActivity, layout lottery_main) enters the build
		// with issue 22; it is started by name until then, and is "coming soon" while missing.
		Intent intent = new Intent().setClassName(activity, "com.ixnevan.ui.LocationDenyActivity");
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			activity.showMessage(activity.getString(R.string.general_coming_soon));
		}
	}
}
