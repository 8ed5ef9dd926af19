/*
 * Enables the action controls again. BauCuaRequestCallback runs it on the UI thread after a
 * successful balance reply.
 */
package com.ixnevan.games.songbac;

final class RefreshControlsOnSuccessRunnable implements Runnable {
    final BauCuaRequestCallback callback;

    RefreshControlsOnSuccessRunnable(BauCuaRequestCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.listener.activity.actionControls.setControlsEnabled(true);
    }
}
