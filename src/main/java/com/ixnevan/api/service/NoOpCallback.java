/*
 * Implements ResponseCallback with empty methods, so success, error and game-error replies are all
 * ignored; sendDeviceInfoSilently uses it.
 */
package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class NoOpCallback implements ResponseCallback {
    @Override
    public final void onSuccess(ServerResponse response) {
    }

    @Override
    public final void onError(String status, int code) {
    }

    @Override
    public final void onGameError(String message, int code, String extra) {
    }
}
