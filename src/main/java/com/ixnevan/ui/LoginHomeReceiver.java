/*
 * Broadcast receiver that ignores the intent's content and makes LoginHomeActivity refresh its
 * texts on every broadcast it receives.
 */
package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginHomeReceiver
extends BroadcastReceiver {

	final LoginHomeActivity activity;

	LoginHomeReceiver(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		this.activity.updateTexts();
	}
}
