// Stand-in for the AppDriver ad/reward SDK's entry point (net.jalnedor.appdriver.sdk.a_2): b()
// asks for the SDK's reward screen for the user (RewardTask, through RewardData.start). The
// stand-in has no network, so the server check fails and no reward screen opens.
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.util.Log;

import net.jalnedor.appdriver.sdk.compress.RewardData;

public final class a_2 {
	private a_2() {
	}

	public static void b(Activity activity, String userId) {
		Log.i("appdriver-log", "AppDriver SDK reward start (user " + userId + ")");
		RewardData.start(activity, userId);
	}
}
