/*
 * Enables the action controls again. BauCuaRequestCallback posts it to mainHandler after a failed
 * balance request.
 */
package com.ixnevan.games.songbac;

final class RefreshControlsOnErrorRunnable implements Runnable {
    final BauCuaRequestCallback callback;

    RefreshControlsOnErrorRunnable(BauCuaRequestCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.listener.activity.actionControls.setControlsEnabled(true);
    }
}
