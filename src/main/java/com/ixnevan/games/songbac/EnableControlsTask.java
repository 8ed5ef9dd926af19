/*
 * Re-enables the baccarat action controls; BaccaratEventListener posts it to the main handler
 * after a successful bet reply.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;

final class EnableControlsTask implements Runnable {

    final BaccaratEventListener listener;

    EnableControlsTask(BaccaratEventListener gameeventlistener) {
        super();
        listener = gameeventlistener;
    }

    public final void run() {
        ((GameActionControlsBaccarat) listener.activity.actionControls).setControlsEnabled(true);
    }
}
