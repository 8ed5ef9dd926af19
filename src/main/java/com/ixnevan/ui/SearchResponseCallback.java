/*
 * Reply handler for SearchClickListener's request. Each outcome posts a runnable to the activity's
 * mainHandler that shows one text in a simple dialog.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class SearchResponseCallback implements ResponseCallback {
    final SearchClickListener parent;

   SearchResponseCallback(final SearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(final ServerResponse s) throws JSONException {
        // getJSONArray can throw JSONException, which onSuccess declares and passes on to its
        // caller before anything is posted.
        this.parent.activity.mainHandler.post(new ShowArrayMessageRunnable(this, s.getJSONArray("ok")));
    }

    @Override
    public final void onError(final String s, final int n) {
        // The error text s is shown as is.
        this.parent.activity.mainHandler.post(new ShowErrorRunnable(this, s));
    }

    @Override
    public final void onGameError(final String s, final int n, final String s2) {
        // Only the first string is shown; n and s2 are not used.
        this.parent.activity.mainHandler.post(new ShowMessageRunnable2(this, s));
    }
}
