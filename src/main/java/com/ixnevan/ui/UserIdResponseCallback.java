package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores the first 'ok' value of the user-info reply (USER 0), the user's cash, in the user record.
 * It is skipped when the activity has no app reference; failures leave the cash unchanged.
 */
final class UserIdResponseCallback implements ResponseCallback {
    final BaseActivity activity;

    UserIdResponseCallback(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final ServerResponse serverResponse) throws JSONException {
        final JSONArray array = serverResponse.getJSONArray("ok");
        if (this.activity.app != null) {
            // getLong throws JSONException if the array is empty or the value isn't numeric.
            this.activity.app.getUserInfo().timestamp = array.getLong(0);
        }
    }
    
    @Override
    public final void onError(final String s, final int n) {
    }
    
    @Override
    public final void onGameError(final String s, final int n, final String s2) {
    }
}
