/*
 * Shows the text from a network error as a network notice; null or empty text shows nothing.
 */
package com.ixnevan.games.songbac;

final class ShowNoticeTask implements Runnable {

    final BaccaratEventListener listener;
    final String text;

    ShowNoticeTask(BaccaratEventListener gameeventlistener, String s) {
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
