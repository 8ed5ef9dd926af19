/*
 * Neutral button of the phone confirm dialog. It dismisses the dialog and opens
 * AccountInfoActivity for a result with request code 10340 and flag_needback set. The result then
 * returns to the card provider activity under that code.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenAccountInfoListener implements DialogInterface.OnClickListener{
	final PhoneConfirmDialogTask parent;
	
	OpenAccountInfoListener(PhoneConfirmDialogTask parent){
		this.parent=parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent accountIntent = new Intent(parent.activity.getApplicationContext(), AccountInfoActivity.class);
		accountIntent.putExtra("flag_needback", true);
		parent.activity.startActivityForResult(accountIntent, 10340);
	}
}
