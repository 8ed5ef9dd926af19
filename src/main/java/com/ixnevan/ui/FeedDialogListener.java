package com.ixnevan.ui;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;

/**
 * Result of the Facebook share (feed) dialog of the free-chip feed: after a post ("post_id") the
 * feed is loaded again to show what the share earned; a cancelled or failed dialog changes nothing.
 */
final class FeedDialogListener implements OnCompleteListener {
	final FreeChipsActivity3 activity;

	FeedDialogListener(FreeChipsActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if (error != null || values == null || values.getString("post_id") == null) {
			Logger.debug("BaseActivityOutGame", "share cancelled");
			return;
		}
		AccountApi.sendEmptyWithContext(new RewardListListener(activity), activity.getApplicationContext());
	}
}
