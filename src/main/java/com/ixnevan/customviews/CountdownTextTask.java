/*
 * Writes one step of a cash count-up into the seat's cash view.
 */
package com.ixnevan.customviews;

import com.ixnevan.utils.MoneyFormat;

final class CountdownTextTask implements Runnable {
    final int			step;
    final long			startTime;
    final float			increment;
    final SeatGeneral	seat;

    CountdownTextTask(SeatGeneral seat, int step, long startTime,
            float increment) {
        this.seat = seat;
        this.step = step;
        this.startTime = startTime;
        this.increment = increment;
    }

    @Override
    public final void run() {
        // Steps 0 to 2 show startTime plus increment times step, cast to int. For example, start
        // 1000 with increment 50 at step 2 shows 1100. Any later step shows the player's
        // timestamp.
        if (this.step < 3) {
            seat.cashView.setText(MoneyFormat.formatAmount((int) (this.startTime + this.increment * this.step)));
        } else {
            seat.cashView.setText(MoneyFormat.formatAmount(this.seat.playerInfo.timestamp));
        }
    }
}
