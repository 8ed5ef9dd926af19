/*
 * Runnable for an upload that took too long: it shows the lobby's dialog for code -5 and logs the
 * timeout.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.Logger;

final class UploadTimeoutTask implements Runnable {
    final BaseLobby lobby;

    UploadTimeoutTask(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void run() {
        this.lobby.showDialogSafe(-5);
        Logger.error("BaseActivityOutGame", "executeUploadResult: timeout");
    }
}
