package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to linking the account to Facebook from the free-chip feed (AUTH 9): ok[0], when present,
 * is shown and the feed is loaded again, since the authentication entry is then done. A failure
 * shows its message and hides the loading view.
 */
final class SocialLoginListener extends OkMessageCallback {
	final FreeChipsActivity3 activity;

	SocialLoginListener(FreeChipsActivity3 activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		super.onSuccess(response);
		AccountApi.sendEmptyWithContext(new RewardListListener(activity), activity.getApplicationContext());
	}

	@Override
	public final void onError(String message, int errorCode) {
		super.onError(message, errorCode);
		activity.mainHandler.post(new HideFeedLoadingRunnable(activity));
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		super.onGameError(message, errorCode, xmlTag);
		activity.mainHandler.post(new HideFeedLoadingRunnable(activity));
	}

	/** Hides the feed's loading view. */
	static final class HideFeedLoadingRunnable implements Runnable {
		final FreeChipsActivity3 activity;

		HideFeedLoadingRunnable(FreeChipsActivity3 activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			final RelativeLayout loading = (RelativeLayout) activity.findViewById(R.id.list_loading);
			loading.setVisibility(View.GONE);
		}
	}
}
