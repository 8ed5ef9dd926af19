/*
 * Posts the delivered bitmap to the seat's handler for the gift view, then removes itself from the
 * observable after this one notification.
 */
package com.ixnevan.customviews;

import java.util.Observable;
import java.util.Observer;

final class SeatIconObserver implements Observer {
    final SeatGeneral	seat;

    SeatIconObserver(SeatGeneral seat) {
        this.seat = seat;
    }

    @Override
    public final void update(Observable observable, Object data) {
        this.seat.handler.post(new SeatIconUpdateTask(this, data));
        observable.deleteObserver(this);
    }
}
