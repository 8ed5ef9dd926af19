/*
 * Closes the dialog held by a DialogCountdownTimer when run, but only if it is still showing.
 */
package com.ixnevan.ui;

final class DismissDialogRunnable implements Runnable {
    final DialogCountdownTimer holder;

    DismissDialogRunnable(DialogCountdownTimer holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Any exception from the check or the dismiss is printed rather than thrown to the caller.
        try {
            if (holder.dialog.isShowing()) {
                holder.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
