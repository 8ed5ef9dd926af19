/*
 * Shows the text from a game error as a network notice; null or empty text shows nothing.
 */
package com.ixnevan.games.songbac;

final class ShowMessageTask implements Runnable {

    final BaccaratEventListener listener;
    final String text;

    ShowMessageTask(BaccaratEventListener gameeventlistener, String s) {
        super();
        listener = gameeventlistener;
        text = s;
    }

    public final void run() {
        if (text != null && text.length() > 0) {
            listener.activity.showNetworkNotice(text);
        }
    }
}
