/*
 * Cancel button of the phone confirm dialog; it only dismisses the dialog and leaves the activity
 * untouched.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener{
	final PhoneConfirmDialogTask parent;
	
	DismissDialogListener2(PhoneConfirmDialogTask parent){
		this.parent=parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
