/*
 * Shows a long toast telling the user the avatar is uploading.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class AvatarUploadingToast implements Runnable {
    final BaseLobby lobby;

    AvatarUploadingToast(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void run() {
        // Duration 1 is Toast.LENGTH_LONG, unlike the short preparing toast.
        Toast.makeText(this.lobby.getApplicationContext(), this.lobby.getString(R.string.update_avatar_uploading), 1).show();
    }
}
