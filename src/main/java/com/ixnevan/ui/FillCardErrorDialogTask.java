/*
 * Runnable that shows the card form's confirm dialog with the stored message.
 */
package com.ixnevan.ui;

final class FillCardErrorDialogTask implements Runnable {
    final BuyChipFillCardData data;
    final String message;

    FillCardErrorDialogTask(final BuyChipFillCardData data, final String message) {
        super();
        this.data = data;
        this.message = message;
    }

    @Override
    public final void run() {
        // Skipped once the form is finishing, because showing a dialog on a finishing activity can
        // throw.
        if (!this.data.isFinishing()) {
            BuyChipFillCardData.createConfirmDialog(this.data, this.message).show();
        }
    }
}
