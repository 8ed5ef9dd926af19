/*
 * Runnable that builds a message dialog for the activity through createMessageDialog and shows it,
 * so the dialog can be shown from a posted task.
 */
package com.ixnevan.ui;

final class ShowErrorDialogTask implements Runnable {
    final BaseActivityBeforeLogin activity;
    final String message;

    ShowErrorDialogTask(BaseActivityBeforeLogin baseActivityBeforeLogin, String message) {
        this.activity = baseActivityBeforeLogin;
        this.message = message;
    }

    @Override
    public final void run() {
        BaseActivityBeforeLogin.createMessageDialog(this.activity, this.message).show();
    }
}
