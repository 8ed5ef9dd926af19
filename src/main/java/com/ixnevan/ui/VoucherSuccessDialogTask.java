/*
 * Posted after a successful voucher reply. It closes the loading dialog, then shows the server's
 * message in a dialog whose OK runs VoucherDialogOkCallback to clear the serial field.
 */
package com.ixnevan.ui;

final class VoucherSuccessDialogTask implements Runnable {
    final VoucherRequestCallback owner;
    final String message;

    VoucherSuccessDialogTask(final VoucherRequestCallback owner, final String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.activity.showLoadingDialog(false);
        this.owner.activity.createMessageDialog(this.message, new VoucherDialogOkCallback(this)).show();
    }
}
