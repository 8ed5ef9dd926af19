package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Runs the callback when the dialog is cancelled.
 */
final class CancelCallbackListener implements DialogInterface.OnCancelListener {
    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;

    /**
     * Callback.
     */
    final ActionCallback callback;

    /**
     * Create with parameters.
     *
     * @param ga activity
     * @param cb callback
     */
    CancelCallbackListener(BaseActivityBeforeLogin ga, ActionCallback cb) {
        super();
        this.activity = ga;
        this.callback = cb;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The callback is not null-checked here, so one must always be supplied.
        this.callback.run();
    }
}
