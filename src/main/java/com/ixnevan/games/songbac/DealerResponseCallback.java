package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * The reply to the dealer's cancel-even, cancel-odd or accept-all: goes to onDealerResponse; a
 * refusal is shown and the dealer may choose again.
 */
final class DealerResponseCallback implements ResponseCallback {
    final XocDiaActivity activity;

    DealerResponseCallback(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.onDealerResponse(response);
    }

    @Override
    public final void onError(String error, int code) {
        if (error != null && error.length() > 0) {
            activity.showMessage(error);
        }
        activity.mainHandler.post(new DealerSeatChangedRunnable(activity));
    }

    @Override
    public final void onGameError(String errorCode, int code, String error) {
    }
}
