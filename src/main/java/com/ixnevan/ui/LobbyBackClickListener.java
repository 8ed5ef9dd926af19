/*
 * Click handler that treats a tap like the system back key by calling the lobby's onBackPressed.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbyBackClickListener implements View.OnClickListener {
    final BaseLobby lobby;

    LobbyBackClickListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(View view) {
        this.lobby.onBackPressed();
    }
}
