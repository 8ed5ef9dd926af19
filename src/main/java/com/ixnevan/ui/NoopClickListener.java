/*
 * Click handler whose onClick is empty, so taps on its view have no effect.
 */
package com.ixnevan.ui;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final BaseLobby lobby;

    NoopClickListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(View view) {
    }
}
