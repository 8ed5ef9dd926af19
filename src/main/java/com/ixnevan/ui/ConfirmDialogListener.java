/*
 * Positive button of the phone confirm dialog: it shows the loading dialog, dismisses the confirm
 * dialog, then asks the activity to verify the payment code.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener{
	final PhoneConfirmDialogTask parent;
	
	ConfirmDialogListener(PhoneConfirmDialogTask parent){
		this.parent=parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		parent.activity.showLoadingDialog(true);
		dialog.dismiss();
		parent.activity.verifyPaymentCode();
	}
}
