package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The "send chip" button opens the chip transfer screen; the receiver is typed there.
 */
final class ContactSendChipClickListener implements View.OnClickListener {
	final ContactActivity activity;

	ContactSendChipClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity.getApplicationContext(), "com.ixnevan.ui.TransferChipActivity");
		intent.putExtra("PLAYER", "");
		activity.startActivity(intent);
	}
}
