/*
 * Puts a fetched avatar into the lobby's profile panel, on the handler that AvatarLoadObserver
 * posted it to.
 */
package com.ixnevan.ui;

import android.graphics.Bitmap;

final class AvatarSetTask implements Runnable {
    final Object bitmap;
    final AvatarLoadObserver observer;

    AvatarSetTask(AvatarLoadObserver avatarLoadObserver, Object bitmap) {
        this.observer = avatarLoadObserver;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // The observer's argument is cast here, so anything other than a Bitmap throws
        // ClassCastException.
        this.observer.task.lobby.profilePanelNew.setAvatar((Bitmap) this.bitmap);
    }
}
