/*
 * Marks the first friend list as failed to load: it hides progressBarChipSilver1 and sets
 * dialogprogress_message to the fail_load_facebook_friend text.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.TextView;

final class ShowLoadFailureRunnable implements Runnable {
	final FacebookInviteActivity owner;
	
	ShowLoadFailureRunnable(FacebookInviteActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.findViewById(R.id.progressBarChipSilver1).setVisibility(View.GONE);
		final TextView message = (TextView) owner.findViewById(R.id.dialogprogress_message);
		message.setText(R.string.fail_load_facebook_friend);
	}
}
