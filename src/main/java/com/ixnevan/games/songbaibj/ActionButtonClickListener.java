package com.ixnevan.games.songbaibj;

import android.view.View;

/**
 * The table's join button: pays the fee and joins the round.
 */
final class ActionButtonClickListener implements View.OnClickListener {
	final BaCayGaActivity activity;

	ActionButtonClickListener(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
		activity.requestRoundResult();
	}
}
