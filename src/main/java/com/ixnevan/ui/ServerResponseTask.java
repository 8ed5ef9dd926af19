/*
 * Dispatches a server reply for the out-game activity. Only a SERVER_RESPONSE command with code 0
 * reaches executeGuestRegisterResult; any other command or code is dropped, and an exception is
 * logged instead of propagating.
 */
package com.ixnevan.ui;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

final class ServerResponseTask implements Runnable {
    final BaseActivityOutGame activity;
    final ServerResponse response;

    ServerResponseTask(BaseActivityOutGame baseActivityOutGame, ServerResponse response) {
        this.activity = baseActivityOutGame;
        this.response = response;
    }

    @Override
	public final void run() {
        try {
            if (StringUtils.isEqual(this.response.command, Commands.SERVER_RESPONSE)) {
                // Example: SERVER_RESPONSE with code 0 runs the guest-register handler, while the
                // same command with code 1 returns at once.
                switch (this.response.code) {
                    case 0:
                        this.activity.executeGuestRegisterResult(this.response);
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            Logger.error("BaseActivityOutGame", "Error@processServerResponse:" + e.getMessage(), e);
        }
    }
}
