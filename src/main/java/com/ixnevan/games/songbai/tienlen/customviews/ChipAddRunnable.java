/*
 * Posted when a chip's move starts; sets the source seat's cash to amount, skipping a null source
 * or one equal to the destination.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

final class ChipAddRunnable implements Runnable {

	final ChipMoveAnimationListener listener;
	
	ChipAddRunnable(ChipMoveAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		if (listener.fromSeat != null && !listener.fromSeat.equals(listener.toSeat)) {
			listener.fromSeat.setCash(listener.amount);
		}
	}

}
