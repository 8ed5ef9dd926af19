/*
 * Shows round results on the UI thread. processRoundFinish posts it with the finish packet, and
 * run passes entry 1 to showResults, then shows the local user's own seat result.
 */
package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.bacayv2.customviews.BaCaySeat;
import com.ixnevan.net.message.BinaryMessage;

import org.json.JSONException;

final class PushUpdateRunnable implements Runnable {
	
	final BaCayGaActivity activity;
	final BinaryMessage packet;
	
	PushUpdateRunnable(BaCayGaActivity activity, BinaryMessage packet) {
		this.activity = activity;
		this.packet = packet;
	}
	
	@Override
	public void run() {
		try {
			activity.showResults(packet.getJSONArray(1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SeatGeneral mySeat = activity.seats.get(activity.app.getUserInfo().name);
		// Skipped when the local user has no seat.
		if (mySeat != null) {
			((BaCaySeat) mySeat).showResult();
		}
	}

}
