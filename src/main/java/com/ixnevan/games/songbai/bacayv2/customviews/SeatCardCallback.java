package com.ixnevan.games.songbai.bacayv2.customviews;

import com.ixnevan.customviews.base.CardCallback;

/**
 * Card callback of a card shown on the player's own Ba Cay seat. The seat has already taken one
 * back off when it added the card, so nothing is left to do.
 */
final class SeatCardCallback implements CardCallback {
    final PlayerSeat seat;

    SeatCardCallback(PlayerSeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onFinished() {
    }
}
