/*
 * Positive-button handler for the join-fee dialog: it sends the round request through the
 * activity, then dismisses the dialog.
 */
package com.ixnevan.games.songbaibj;

import android.content.DialogInterface;

final class JoinDialogClickListener implements DialogInterface.OnClickListener {

	final BaCayGaActivity activity;
	
	JoinDialogClickListener(BaCayGaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestRoundResult();			
		dialog.dismiss();
	}
	
}
