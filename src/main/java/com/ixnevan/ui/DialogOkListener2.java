/*
 * Positive-button handler for the activity's message dialogs. It dismisses the dialog first and
 * then runs the optional callback; with a null callback the click only dismisses.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DialogOkListener2 implements DialogInterface.OnClickListener {
    final ActionCallback callback;
    final LocationDenyActivity activity;

    DialogOkListener2(LocationDenyActivity act, ActionCallback cb) {
        this.activity = act;
        this.callback = cb;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null)
            callback.run();
    }
}
