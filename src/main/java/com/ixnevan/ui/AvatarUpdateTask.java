/*
 * Applies the server's reply to an avatar update. It shows any message, records the new avatar key
 * in the user info, drops the cached bitmap for that key and refreshes the user info. Then it sets
 * the avatar from the cache or starts a fetch, whose result reaches the panel through
 * AvatarLoadObserver and AvatarSetTask.
 */
package com.ixnevan.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ImageCache;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUpdateTask implements Runnable {
    final BaseLobby lobby;
    final ServerResponse response;

    AvatarUpdateTask(BaseLobby baseLobby, ServerResponse response) {
        this.lobby = baseLobby;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            JSONObject data;
            if (this.response.has("msg")) {
                Toast.makeText(this.lobby.getApplicationContext(), this.response.getString("msg"), 0).show();
            }
            if (this.response.has("data")) {
                data = this.response.getJSONObject("data");
                // Without a data object the previous key stays in place and the steps below act on
                // it.
                this.lobby.app.getUserInfo().value = data.getString("avatar");
            }
            // Removing the entry first means an old bitmap stored under this key is not reused for
            // the new avatar.
            ImageCache.getInstance().removeBitmap(this.lobby.app.getUserInfo().value);
            this.lobby.refreshUserInfo();
            Bitmap finded = ImageCache.getInstance().findHashedBitmap(this.lobby.app.getUserInfo().value);
            // An OutOfMemoryError while setting or fetching is caught and the avatar is left as it
            // was.
            try {
                if (finded != null) {
                    this.lobby.profilePanelNew.setAvatar(finded);
                } else {
                    // Asynchronous path: the observer posts the result back to the lobby's
                    // mainHandler.
                    ImageCache.getInstance().fetchBitmap(new AvatarLoadObserver(this), this.lobby.app.getUserInfo().value);
                }
            } catch (OutOfMemoryError e) {
            }
        } catch (JSONException e2) {
            // A malformed msg or data field ends up here, after any earlier steps have already
            // run.
            Logger.error("BaseActivityOutGame", "Error@executeUpdateAvatarResult:" + e2.getMessage(), e2);
        }
    }
}
