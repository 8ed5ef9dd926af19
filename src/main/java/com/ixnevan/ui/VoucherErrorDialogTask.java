/*
 * Posted on a game error from a voucher request. It hides the loading dialog and shows the error
 * text in a message dialog with no OK action.
 */
package com.ixnevan.ui;

final class VoucherErrorDialogTask implements Runnable {
    final VoucherRequestCallback owner;
    final String message;

    VoucherErrorDialogTask(final VoucherRequestCallback owner, final String message) {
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
