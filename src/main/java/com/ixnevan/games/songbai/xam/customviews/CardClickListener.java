package com.ixnevan.games.songbai.xam.customviews;

import android.view.View;

import com.ixnevan.games.songbai.phom.customviews.CardView;

final class CardClickListener implements View.OnClickListener {
    final PlayerSeat seat;

    CardClickListener(PlayerSeat seat) {
        this.seat = seat;
    }

    /**
     * Toggles selection by the position given in addHiddenCard, not by the view's index in the
     * layout.
     */
    @Override
    public final void onClick(View v) {
        seat.cardZoneController.toggleCard(((CardView) v).position);
    }
}
