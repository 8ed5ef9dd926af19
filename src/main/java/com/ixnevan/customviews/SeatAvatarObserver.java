/*
 * Posts the delivered avatar to the seat's handler for display, then unregisters itself, so later
 * notifications from that observable no longer reach it.
 */
package com.ixnevan.customviews;

import java.util.Observable;
import java.util.Observer;

final class SeatAvatarObserver implements Observer {
    final SeatGeneral	seat;

    SeatAvatarObserver(SeatGeneral seat) {
        this.seat = seat;
    }

    @Override
    public final void update(Observable observable, Object data) {
        seat.handler.post(new SeatAvatarUpdateTask(this, data));
        observable.deleteObserver(this);
    }

}
