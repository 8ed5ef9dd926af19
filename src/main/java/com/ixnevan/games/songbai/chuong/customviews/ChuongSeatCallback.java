package com.ixnevan.games.songbai.chuong.customviews;

import com.ixnevan.customviews.base.CardCallback;

/**
 * Card callback of a Chuong seat; nothing to do when a card is finished.
 */
final class ChuongSeatCallback implements CardCallback {

    /**
     * Bound seat, unused because onFinished does nothing.
     */
    final ChuongSeat seat;

    ChuongSeatCallback(final ChuongSeat seat) {
        this.seat = seat;
    }

    /**
     * Nothing to do when the card animation ends.
     */
    @Override
    public final void onFinished() {
    }
}
