package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.ActionListener;

import java.util.HashMap;

/**
 * The Ba Cay controls: 300 confirm joins the round, 310 only hides the banker's view (done by the
 * controls), 306/307 turn automatic joining on and off.
 */
public class BaCayActionListener implements ActionListener {
	final BaCayv2Activity activity;

	protected BaCayActionListener(BaCayv2Activity activity) {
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
