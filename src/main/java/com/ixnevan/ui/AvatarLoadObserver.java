/*
 * Receives the bitmap that ImageCache fetched for an avatar update and posts an AvatarSetTask
 * carrying it to the lobby's mainHandler, where it is applied.
 */
package com.ixnevan.ui;

import java.util.Observable;
import java.util.Observer;

final class AvatarLoadObserver implements Observer {
    final AvatarUpdateTask task;

    AvatarLoadObserver(AvatarUpdateTask avatarUpdateTask) {
        this.task = avatarUpdateTask;
    }

    @Override
    public final void update(Observable o, Object arg) {
        this.task.lobby.mainHandler.post(new AvatarSetTask(this, arg));
    }
}
