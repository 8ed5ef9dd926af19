package com.ixnevan.games;

import com.ixnevan.customviews.SeatActionListener;
import com.ixnevan.customviews.SeatGeneral;

/**
 * A tap on a player's seat opens that player's profile panel.
 */
final class SeatActionHandler implements SeatActionListener {
    final GameActivity activity;

    SeatActionHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeatAction(SeatGeneral seat) {
        this.activity.showProfilePanel(seat);
    }
}
