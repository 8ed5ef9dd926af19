/*
 * Posted when a chip's move ends; sets the destination seat's cash to totalAmount, and does
 * nothing when toSeat is null.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

final class SeatBetRunnable implements Runnable {

	final ChipMoveAnimationListener listener;
	
	SeatBetRunnable(ChipMoveAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		if (listener.toSeat != null) {
			listener.toSeat.setCash(listener.totalAmount);
		}
	}

}
