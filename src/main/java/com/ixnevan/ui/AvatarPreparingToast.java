/*
 * Shows a short toast telling the user the avatar is being prepared for upload.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class AvatarPreparingToast implements Runnable {
    final BaseLobby lobby;

    AvatarPreparingToast(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void run() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.lobby.getApplicationContext(), this.lobby.getString(R.string.update_avatar_preparing_to_upload), 0).show();
    }
}
