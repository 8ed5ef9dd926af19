/*
 * Response callback that ignores every outcome: success, network error and game error all return
 * without effect, so a request can be sent without anything acting on its reply.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class EmptyResponseListener implements ResponseCallback {
    final BaseActivityBeforeLogin activity;

    EmptyResponseListener(BaseActivityBeforeLogin baseActivityBeforeLogin) {
        this.activity = baseActivityBeforeLogin;
    }

    @Override
    public final void onGameError(String message, int statusCode, String response) {
    }

    @Override
    public final void onError(String url, int statusCode) {
    }

    @Override
    public final void onSuccess(ServerResponse response) {
    }
}
