package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.base.ActionListener;

import java.util.HashMap;

/**
 * The Ba Cay Ga controls: 300 pays the fee and joins, 306/307 turn automatic joining on and off.
 */
final class BaCayGaActionListener implements ActionListener {
	final BaCayGaActivity activity;

	BaCayGaActionListener(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onAction(int action, long data) {
		if (action == 300) {
			activity.requestRoundResult();
			return true;
		}
		return action == 310;
	}

	@Override
	public void onSelect(int value) {
		activity.isAutoPlay = value == 306;
	}

	@Override
	public boolean onData(HashMap<String, Object> data) {
		return false;
	}
}
