package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.response.ServerResponse;

/**
 * Discards every result, status and message. It is used where no response handling is wanted.
 */
final class NoOpCallback implements ResponseCallback {
    @Override
    public final void onResult(ServerResponse response) {
    }

    @Override
    public final void onStatus(String status, int code) {
    }

    @Override
    public final void onMessage(String message, int code, String extra) {
    }
}
