/*
 * Shows one stored message through activity.showMessage. ShowBetMessageCallback.onError runs it on
 * the UI thread with the error text.
 */
package com.ixnevan.games.songbac;

final class ShowMessageRunnable implements Runnable {
    final ShowBetMessageCallback parent;
    final String message;

    ShowMessageRunnable(ShowBetMessageCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        parent.listener.activity.showMessage(message);
    }
}
