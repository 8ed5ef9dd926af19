/*
 * Callback that ignores every result: success, error and game error all do nothing.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

@SuppressWarnings({"CanBeFinal", "UnusedDeclaration"})
final class BauCuaEmptyListener implements ResponseCallback {

    final BauCuaActivity activity;

    BauCuaEmptyListener(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    @Override
    public final void onSuccess(ServerResponse serverresponse) {
    }

    @Override
    public final void onError(String s, int i) {
    }

    @Override
    public final void onGameError(String s, int i, String s1) {
    }

}
