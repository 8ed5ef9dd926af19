// Stand-in for the Facebook Android SDK 3.x UiLifecycleHelper: ties an activity's session
// callback and its activity results to the active Session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class UiLifecycleHelper {
    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Hands a login result to the active session, whose changes the callback is then told of. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(callback);
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
