package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores the first 'ok' value as the user id. It is skipped when the activity has no app
 * reference; failures leave the id unchanged.
 */
final class UserIdResponseCallback implements ResponseCallback {
    final BaseActivity activity;

    UserIdResponseCallback(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final ServerResponse serverResponse) throws JSONException {
        final JSONArray array = serverResponse.getArray("ok");
        if (this.activity.app != null) {
            // getLong throws JSONException if the array is empty or the value isn't numeric.
            this.activity.app.getUserInfo().userId = array.getLong(0);
        }
    }
    
    @Override
    public final void onError(final String s, final int n) {
    }
    
    @Override
    public final void onGameError(final String s, final int n, final String s2) {
    }
}
