package com.ixnevan.games.songbai;

import android.view.View;

/**
 * The table's join button: joins the next round.
 */
final class BaCayActionClickListener implements View.OnClickListener {
	final BaCayv2Activity activity;

	BaCayActionClickListener(BaCayv2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
		activity.requestRoundResult();
	}
}
