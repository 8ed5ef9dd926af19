/*
 * Shows one stored message through activity.showMessage. ShowRepeatBetCallback.onError runs it on
 * the UI thread with the error text it received.
 */
package com.ixnevan.games.songbac;

final class ShowRepeatBetMessageRunnable implements Runnable {
    final ShowRepeatBetCallback parent;
    final String message;

    ShowRepeatBetMessageRunnable(ShowRepeatBetCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        parent.listener.activity.showMessage(message);
    }
}
