/*
 * Sets the observed data, cast to Bitmap, as the seat's gift view image when the posted task runs
 * on the handler.
 */
package com.ixnevan.customviews;

import android.graphics.Bitmap;

final class SeatIconUpdateTask implements Runnable {
    final SeatIconObserver	observer;
    final Object			bitmap;

    SeatIconUpdateTask(SeatIconObserver observer, Object bitmap) {
        this.observer = observer;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.observer.seat.giftView.setImageBitmap((Bitmap) this.bitmap);
    }

}
