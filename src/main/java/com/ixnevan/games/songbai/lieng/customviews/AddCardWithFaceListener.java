package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.base.CardCallback;

/**
 * Card callback of a card shown on a Lieng seat face up or face down. The seat has already taken
 * one back off when it added the card, so nothing is left to do.
 */
final class AddCardWithFaceListener implements CardCallback {
    final LiengSeat seat;

    AddCardWithFaceListener(LiengSeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onFinished() {
    }
}
