/*
 * Card-animation callback for dealCardWithCallback: on finish it calls the seat's resetPending,
 * then reports the seat to the deal listener if one was given.
 */
package com.ixnevan.games.songbai.xito.customviews;

import com.ixnevan.customviews.base.CardCallback;

final class XitoSeatFinishCallback implements CardCallback {

	final XitoSeat seat;
    final CardDealListener callback;

    XitoSeatFinishCallback(XitoSeat seat, CardDealListener listener) {
        this.seat = seat;
        this.callback = listener;
    }

    @Override
    public void onFinished() {
    	seat.resetPending();
        if (this.callback != null) {
            this.callback.onCardDealt(this.seat);
        }
    }

}
