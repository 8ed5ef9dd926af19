package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;

/**
 * The reply to one of Long Ho's requests: each kind says what its success does; a refusal, or a
 * game error, is shown when not empty.
 */
abstract class LongHoRequestCallback implements ResponseCallback {
    final LongHoActivity activity;

    LongHoRequestCallback(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGameError(String error, int code, String gameId) {
        onError(error, code);
    }

    @Override
    public final void onError(String error, int code) {
        // Only non-empty errors are shown.
        if (error != null && error.length() > 0) {
            activity.showMessage(error);
        }
    }
}
