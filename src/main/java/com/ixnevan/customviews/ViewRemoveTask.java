package com.ixnevan.customviews;

/**
 * Remove task to run on UI thread
 */
final class ViewRemoveTask implements Runnable {
    final ViewRemoveListener	listener;

    ViewRemoveTask(ViewRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The view is removed from the seat it was added to.
        this.listener.seat.removeView(this.listener.view);
    }

}
