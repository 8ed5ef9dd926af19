package com.ixnevan.games;

import com.ixnevan.customviews.ProgressView;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the turn countdowns of the seats. When the countdown of the seat whose turn it is runs
 * out and that seat is the player's own, the game is told (onTurnTimeout).
 */
final class SeatObserver implements Observer {
    final GameActivity activity;

    SeatObserver(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (!(data instanceof Integer) || ((Integer) data).intValue() != ProgressView.STATUS_TIMEOUT) {
            return;
        }
        if (this.activity.lastSeatId != null
                && this.activity.lastSeatId.equals(this.activity.app.getUserInfo().name)) {
            this.activity.onTurnTimeout();
        }
    }
}
