package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The "send gift" button opens the shop for the user's own account.
 */
final class ContactSendGiftClickListener implements View.OnClickListener {
	final ContactActivity activity;

	ContactSendGiftClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), ShopActivity.class);
		intent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_PLAYER", activity.app.getUserInfo().name);
		activity.startActivity(intent);
	}
}
