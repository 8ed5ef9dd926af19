/*
 * Swaps the activity's reconnect dialog for a fresh lost connection dialog.
 */
package com.ixnevan.ui;

/**
 * Shows the lost connection dialog on the UI thread.
 */
final class ReconnectDialogTask implements Runnable {
    final NetworkNotificationListener2 outer;

    ReconnectDialogTask(NetworkNotificationListener2 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Any earlier dialog is dismissed first, so only the newly created one stays open and
        // referenced in reconnectDialog.
        if (this.outer.activity.reconnectDialog != null) {
            this.outer.activity.reconnectDialog.dismiss();
        }
        this.outer.activity.reconnectDialog = this.outer.activity.createLostConnectionDialog();
        this.outer.activity.reconnectDialog.show();
    }
}
