/*
 * Hides the seat's win alert with GONE once its fade animation has ended, run through the seat's
 * handler.
 */
package com.ixnevan.customviews;

import android.view.View;

final class SeatFadeEndTask implements Runnable {
    final SeatFadeListener	listener;

    SeatFadeEndTask(SeatFadeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.seat.winAlertView.setVisibility(View.GONE);
    }

}
