/*
 * Play-now click handler. It disables the button at once, so further taps are ignored, then starts
 * a PlayNowThread that waits for enterGameRequested before loading rooms.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.Logger;

final class PlayNowClickListener implements View.OnClickListener {
    final LobbyActivity_v2 activity;

    PlayNowClickListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.info("Lobby_v2", "Playnow clicked.................");
        activity.playNowButton.setEnabled(false);
        new PlayNowThread(this).start();
    }
}
