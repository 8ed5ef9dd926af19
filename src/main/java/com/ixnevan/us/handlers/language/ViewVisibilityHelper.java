package com.ixnevan.us.handlers.language;

import android.view.View;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * Answer to the language picked on the loading screen: once the server has taken it, the language
 * picker is hidden. On an error the picker stays, so the user can pick again.
 */
public final class ViewVisibilityHelper implements ResponseCallback {

	final LoadingActivity activity;

	public ViewVisibilityHelper(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
		// Views are touched on the UI thread only
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.findViewById(R.id.loading_language).setVisibility(View.GONE);
			}
		});
	}

	@Override
	public final void onError(String message, int code) {
		Logger.debug("LoadingActivity", "language not set: " + message + " (" + code + ")");
	}

	@Override
	public final void onGameError(String message, int code, String extra) {
	}
}
