/*
 * Runnable that shows the activity's network dialog with the given message; it is skipped while
 * the activity is finishing, so no dialog opens on a closing screen.
 */
package com.ixnevan.ui;

final class ShowAlertRunnable implements Runnable {
    ShowAlertRunnable(BuyChipSelectCardProviderActivity parent, String message) {
        this.activity = parent;
        this.message = message;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showNetworkDialog(message).show();
        }
    }

    final BuyChipSelectCardProviderActivity activity;
    final String message;
}
