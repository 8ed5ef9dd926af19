package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Press the dialog confirm button.
 */
final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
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
    ConfirmClickListener2(BaseActivityBeforeLogin ga, ActionCallback cb) {
        super();
        this.activity = ga;
        this.callback = cb;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before the callback runs. A null callback makes the button a
        // plain close.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
