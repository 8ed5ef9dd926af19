package com.ixnevan.games.songbaibj;

import android.content.DialogInterface;

/**
 * The join offer closed: the controls offer the fee again (mode 509) while no round runs.
 */
final class JoinDialogDismissListener implements DialogInterface.OnDismissListener {
	final BaCayGaActivity activity;

	JoinDialogDismissListener(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isPlaying) {
			activity.actionButton.setVisibility(android.view.View.VISIBLE);
		}
	}
}
