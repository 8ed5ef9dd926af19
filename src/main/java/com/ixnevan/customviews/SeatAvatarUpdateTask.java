/*
 * Sets the observed data, cast to Bitmap, as the seat's avatar image when run on the seat's
 * handler. A value that is not a Bitmap fails the cast.
 */
package com.ixnevan.customviews;

import android.graphics.Bitmap;

final class SeatAvatarUpdateTask implements Runnable {
    final SeatAvatarObserver	observer;
    final Object				bitmap;

    SeatAvatarUpdateTask(SeatAvatarObserver observer, Object bitmap) {
        this.observer = observer;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.observer.seat.avatarView.setImageBitmap((Bitmap) this.bitmap);
    }

}
