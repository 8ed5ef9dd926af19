/*
 * Handles the cancel button of the chip transfer confirmation. It only dismisses that dialog, so
 * no request is sent and both input fields keep their text.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class TransferChipCancelListener implements DialogInterface.OnClickListener {

    TransferChipCancelListener(TransferChipClickListener clicklistener)
    {
        parent = clicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

    final TransferChipClickListener parent;
}
