/*
 * Posted by LobbyLoadCallback on an error. It hides the loading dialog and then, unless the
 * activity is finishing, shows msg in a dialog with a single Close button.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class ShowErrorDialogRunnable implements Runnable {
    final LobbyLoadCallback parent;
    final String msg;

    ShowErrorDialogRunnable(LobbyLoadCallback parent, String msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public final void run() {
        parent.activity.showLoadingDialog(false);
        // No dialog is built for an activity that is already finishing, so the error goes unshown
        // in that case.
        if (!parent.activity.isFinishing()) {
            DialogBuilder messageDialog = new DialogBuilder(parent.activity);
            messageDialog.setMessage(msg);
            messageDialog.setNeutralButton(parent.activity.getString(R.string.general_close), new DismissDialogListener3(this));
            messageDialog.create().show();
        }
    }
}
