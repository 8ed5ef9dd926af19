/*
 * Click handler that opens the lobby's chip purchase selector when the view is tapped.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbyInfoClickListener implements View.OnClickListener {
    final BaseLobby lobby;

    LobbyInfoClickListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(View view) {
        this.lobby.openBuyChipSelector();
    }
}
