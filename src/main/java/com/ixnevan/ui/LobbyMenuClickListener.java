/*
 * Click handler that shows the lobby's profile panel on each tap.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbyMenuClickListener implements View.OnClickListener {
    final BaseLobby lobby;

    LobbyMenuClickListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(View view) {
        this.lobby.showProfilePanel();
    }
}
