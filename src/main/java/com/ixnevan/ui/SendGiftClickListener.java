package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The friend list's "send gift" button opens the shop for the user's own account, as the profile
 * panel's shop button does.
 */
final class SendGiftClickListener implements View.OnClickListener {
	final FriendListActivity activity;

	SendGiftClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), ShopActivity.class);
		intent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_PLAYER", activity.app.getUserInfo().name);
		activity.startActivity(intent);
	}
}
