/*
 * Sends the chip transfer once the confirmation dialog's OK is pressed. The response is routed to
 * TransferChipRequestCallback, and the dialog is dismissed straight away without waiting for the
 * response.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.api.service.AccountApi;

final class TransferChipConfirmListener implements DialogInterface.OnClickListener {

    TransferChipConfirmListener(TransferChipClickListener clicklistener)
    {
        parent = clicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	// Sends the raw text of both fields, not the trimmed name or the parsed amount that the
    	// checks used.
    	AccountApi.sendStringPairSilent(new TransferChipRequestCallback(this), parent.activity.receivedPlayerRow.getText().toString(), parent.activity.chipNumberRow.getText().toString());
		dialog.dismiss();
    }

    final TransferChipClickListener parent;

}
