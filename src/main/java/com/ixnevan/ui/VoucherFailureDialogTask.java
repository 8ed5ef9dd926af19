/*
 * Posted on a plain error from a voucher request. It closes the loading dialog and shows the error
 * text in a message dialog without an OK callback.
 */
package com.ixnevan.ui;

final class VoucherFailureDialogTask implements Runnable {
    final VoucherRequestCallback owner;
    final String message;

    VoucherFailureDialogTask(final VoucherRequestCallback owner, final String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.activity.showLoadingDialog(false);
        this.owner.activity.createMessageDialog(this.message, null).show();
    }
}
