package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The friend list's "send chip" button opens the chip transfer screen; the receiver is typed
 * there (PLAYER is left empty).
 */
class SendChipClickListener implements View.OnClickListener {
	final BaseActivity activity;

	SendChipClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), TransferChipActivity.class);
		intent.putExtra("PLAYER", "");
		activity.startActivity(intent);
	}
}
