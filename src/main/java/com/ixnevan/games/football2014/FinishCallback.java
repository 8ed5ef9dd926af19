package com.ixnevan.games.football2014;

import android.app.Activity;

import com.ixnevan.ui.ActionCallback;

/**
 * Closes a football screen once its message has been read.
 */
final class FinishCallback implements ActionCallback {
    final Activity activity;

    FinishCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
