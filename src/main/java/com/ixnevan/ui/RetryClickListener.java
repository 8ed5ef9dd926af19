package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and passes the flag on to the activity.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;
    /**
     * Flag passed to the activity.
     */
    final boolean flag;

    /**
     * Create with activity.
     *
     * @param ga activity
     * @param f  flag
     */
    RetryClickListener(BaseActivityBeforeLogin ga, boolean f) {
        super();
        this.activity = ga;
        this.flag = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismisses the dialog first, then hands the stored flag to requestGoHome, which decides
        // what it means.
        BaseActivityBeforeLogin.requestGoHome(this.activity, this.flag);
    }
}
