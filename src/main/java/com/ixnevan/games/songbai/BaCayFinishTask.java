package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * The round's result: every seat's cards, points and winnings; the join button comes back.
 */
final class BaCayFinishTask implements Runnable {
	final BaCayv2Activity activity;
	final BinaryMessage packet;

	BaCayFinishTask(BaCayv2Activity activity, BinaryMessage packet) {
		this.activity = activity;
		this.packet = packet;
	}

	@Override
	public void run() {
		activity.isPlaying = false;
		try {
			activity.showResults(packet.getJSONArray(1));
			activity.showNotice(packet.getString(0));
		} catch (JSONException e) {
			Logger.error("BaCayv2Activity", "Error:" + e.getMessage(), e);
		}
		activity.actionButton.setVisibility(View.VISIBLE);
	}
}
