/*
 * Action run when the voucher success dialog is confirmed; it empties the serial field on the
 * voucher screen.
 */
package com.ixnevan.ui;

final class VoucherDialogOkCallback implements ActionCallback {
    final VoucherSuccessDialogTask task;

    VoucherDialogOkCallback(final VoucherSuccessDialogTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.owner.activity.serialRow.setText("");
    }
}
