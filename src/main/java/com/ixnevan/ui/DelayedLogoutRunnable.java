package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the logout message posted to the activity handler.
 */
final class DelayedLogoutRunnable implements Runnable {
    /**
     * Outer listener.
     */
    final LoginNotificationListener outer;

    /**
     * Response array.
     */
    final JSONArray array;

    /**
     * Create with array.
     *
     * @param l outer listener
     * @param a server response
     */
    DelayedLogoutRunnable(LoginNotificationListener l, JSONArray a) {
        super();
        this.outer = l;
        this.array = a;
    }

    @Override
    public final void run() {
        try {
            // Shows the first string of the response, and confirming it opens LoginHomeActivity.
            // If that index is missing, the exception is only printed and nothing is shown.
            BaseActivityBeforeLogin.createCallbackDialog(this.outer.activity,
                    this.array.getString(0), new LoginHomeNavigation(this)).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
