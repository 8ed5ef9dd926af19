package com.ixnevan.games.songbai.xam.customviews;

import android.view.View;

import com.ixnevan.games.songbai.phom.customviews.CardView;

final class CardClickListener implements View.OnClickListener {
    final PlayerSeat seat;

    CardClickListener(PlayerSeat seat) {
        this.seat = seat;
    }

    /**
     * Toggles the selection of the card the tapped cell shows.
     */
    @Override
    public final void onClick(View v) {
        seat.cardZoneController.toggleSelect(((CardView) v).getCard());
    }
}
