/*
 * OK-button handler for BaseActivityOutGame dialogs that closes the dialog and then runs an
 * optional follow-up action.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final ActionCallback callback;
    final BaseActivityOutGame activity;

    DialogOkListener(BaseActivityOutGame baseActivityOutGame, ActionCallback actionCallback) {
        this.activity = baseActivityOutGame;
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // A null callback is allowed and means the button only closes the dialog; otherwise the
        // callback runs after the dismissal.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
