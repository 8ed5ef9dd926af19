package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.base.CardCallback;

/**
 * Card callback of a card dealt face up to a Lieng seat. The seat has already taken one back off
 * and recorded the card when it added it, so nothing is left to do.
 */
class AddCardListener implements CardCallback {
    final LiengSeat seat;

    AddCardListener(LiengSeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onFinished() {
    }
}
