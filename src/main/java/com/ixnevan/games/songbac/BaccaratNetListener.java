/*
 * Logs a successful reply and closes the loading dialog on the main thread; both error callbacks
 * do nothing, so this listener dismisses nothing on failure.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

/**
 * Network listener
 */
final class BaccaratNetListener implements ResponseCallback {

    final BaccaratActivity activity;

    BaccaratNetListener(BaccaratActivity baccaratactivity) {
        super();
        activity = baccaratactivity;
    }

    @Override
    public final void onSuccess(ServerResponse serverresponse) {
        Logger.info("BaccaratActivity", serverresponse.toString());
        activity.mainHandler.post(new HideProgressTask(this));
    }


    @Override
    public final void onError(String s, int i) {

    }

    @Override
    public final void onGameError(String s, int i, String s2) {

    }
}
