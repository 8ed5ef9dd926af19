package com.ixnevan.games;

import android.view.View;

/**
 * Tap on an empty-seat placeholder. State 0 (sit-here image) asks for that seat; state 1 (invite
 * image, shown to a seated player) opens the friend list to invite someone to it.
 */
final class SeatAddClickListener implements View.OnClickListener {
    final GameActivity activity;
    final int state;
    final int seatIndex;

    SeatAddClickListener(GameActivity activity, int state, int seatIndex) {
        this.activity = activity;
        this.state = state;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(View v) {
        if (this.state == 0) {
            this.activity.selectSeat(this.seatIndex);
        } else if (this.state == 1) {
            this.activity.openFriendList(this.seatIndex);
        }
    }
}
