/*
 * Click handler whose tap opens the lobby's friend list.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbyRefreshClickListener implements View.OnClickListener {
    final BaseLobby lobby;

    LobbyRefreshClickListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(View view) {
        this.lobby.openFriendList();
    }
}
