/*
 * Dialog button listener whose click handler does nothing, for buttons that must take no action of
 * their own.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener{
	final BuyChipSelectAmountActivity activity;
	
	NoOpDialogClickListener(BuyChipSelectAmountActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
