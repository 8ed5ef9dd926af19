/*
 * Runnable that sets the given drawable as the background of the lobby's activity_root view, so
 * the drawable can be applied from a posted task.
 */
package com.ixnevan.ui;

import android.graphics.drawable.Drawable;

final class BackgroundSetTask implements Runnable {
    final Drawable drawable;
    final BaseLobby lobby;

    BackgroundSetTask(BaseLobby baseLobby, Drawable drawable) {
        this.lobby = baseLobby;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.lobby.findViewById(R.id.activity_root).setBackgroundDrawable(this.drawable);
    }
}
