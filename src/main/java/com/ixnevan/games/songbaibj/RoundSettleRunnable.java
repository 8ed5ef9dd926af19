package com.ixnevan.games.songbaibj;

import android.view.View;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * The round is settled: the result text is shown, the round is over and the join fee is offered
 * again.
 */
final class RoundSettleRunnable implements Runnable {
	final BaCayGaActivity activity;
	final BinaryMessage packet;

	RoundSettleRunnable(BaCayGaActivity activity, BinaryMessage packet) {
		this.activity = activity;
		this.packet = packet;
	}

	@Override
	public void run() {
		activity.isPlaying = false;
		try {
			activity.showNotice(packet.getString(0));
		} catch (JSONException e) {
			Logger.error("BCActivity", "Error:" + e.getMessage(), e);
		}
		activity.actionButton.setVisibility(View.VISIBLE);
	}
}
