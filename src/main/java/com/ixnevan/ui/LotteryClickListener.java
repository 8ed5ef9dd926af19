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
		activity.startActivity(new Intent(activity.getApplicationContext(), LocationDenyActivity.class));
	}
}
