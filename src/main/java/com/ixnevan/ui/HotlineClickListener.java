/*
 * Logs a hotline click on the notification list and sends a code request through the account API,
 * with results going to the activity's session listener.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;


final class HotlineClickListener implements View.OnClickListener {
	final NotificationListActivity activity;
	
	HotlineClickListener(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.log("NotificationListActivity", "mHotline click");
		// Runtime errors from the send are caught and dropped, so the click does not crash the
		// screen.
		try {
			AccountApi.sendCode101(activity.sessionListener);
		} catch (RuntimeException e) {
		}
	}
}
