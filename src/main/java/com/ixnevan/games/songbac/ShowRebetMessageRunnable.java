/*
 * Shows one stored message through activity.showMessage. ShowRebetMessageCallback.onError runs it
 * on the UI thread with the error text, which may be empty.
 */
package com.ixnevan.games.songbac;

final class ShowRebetMessageRunnable implements Runnable {
    final ShowRebetMessageCallback parent;
    final String message;

    ShowRebetMessageRunnable(ShowRebetMessageCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        parent.listener.activity.showMessage(message);
    }
}
