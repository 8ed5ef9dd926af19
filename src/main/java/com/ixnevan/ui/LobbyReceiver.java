/*
 * Broadcast receiver that ignores the intent's contents and calls the lobby's onRefresh for every
 * broadcast it receives.
 */
package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LobbyReceiver extends BroadcastReceiver {
    final BaseLobby lobby;

    LobbyReceiver(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.lobby.onRefresh();
    }
}
