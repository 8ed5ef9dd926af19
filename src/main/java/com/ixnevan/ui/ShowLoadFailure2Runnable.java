/*
 * Marks the second friend list as failed to load: it hides progressBarChipSilver2 and replaces
 * dialogprogress_message2 with the fail_load_facebook_friend text.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.TextView;

final class ShowLoadFailure2Runnable implements Runnable {
	final FacebookInviteActivity owner;
	
	ShowLoadFailure2Runnable(FacebookInviteActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.findViewById(R.id.progressBarChipSilver2).setVisibility(View.GONE);
		final TextView message = (TextView) owner.findViewById(R.id.dialogprogress_message2);
		message.setText(R.string.fail_load_facebook_friend);
	}
}
