/*
 * Routes the result of a bet request. On success it re-enables the baccarat controls on the main
 * thread and hands the reply to onBetConfirmed. Either kind of error posts the first string as a
 * notice, and the int codes are not used.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

@SuppressWarnings({"CanBeFinal", "UnusedDeclaration"})
final class BaccaratEventListener implements ResponseCallback {

    final BaccaratActivity activity;

    BaccaratEventListener(BaccaratActivity baccaratactivity) {
        super();
        activity = baccaratactivity;
    }

    @Override
    public final void onSuccess(ServerResponse serverresponse) {
        activity.mainHandler.post(new EnableControlsTask(this));
        // onBetConfirmed runs directly on the callback's thread rather than being posted to
        // mainHandler.
        activity.onBetConfirmed(serverresponse);
    }

    @Override
    public final void onError(String s, int i) {
        activity.mainHandler.post(new ShowNoticeTask(this, s));
    }

    @Override
    public final void onGameError(String s, int i, String s1) {
        activity.mainHandler.post(new ShowMessageTask(this, s));
    }
}
