/*
 * Sets delivered bitmaps on the seat's VIP view directly on the notifying thread, without posting
 * to the handler, and stays registered. Null data is ignored.
 */
package com.ixnevan.customviews;

import android.graphics.Bitmap;

import java.util.Observable;
import java.util.Observer;

final class SeatImageObserver implements Observer {
    final SeatGeneral	seat;

    SeatImageObserver(SeatGeneral seat) {
        this.seat = seat;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (data != null) {
            this.seat.vipView.setImageBitmap((Bitmap) data);
        }
    }

}
