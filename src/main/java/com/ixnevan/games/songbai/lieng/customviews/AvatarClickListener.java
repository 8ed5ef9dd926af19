package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

/**
 * A tap on the player's avatar goes to the seat's click callback, with the seat.
 */
final class AvatarClickListener implements View.OnClickListener {
    final LiengSeat seat;

    AvatarClickListener(LiengSeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onClick(View view) {
        if (this.seat.clickCallback != null) {
            this.seat.clickCallback.onSeatAction(this.seat);
        }
    }
}
