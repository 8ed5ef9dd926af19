// Stand-in for the AppDriver ad/reward SDK's entry point (net.jalnedor.appdriver.sdk.a_2): b()
// would open the SDK's offer list for the user. The stand-in has no network and grants no rewards,
// so it only writes a log line.
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.util.Log;

public final class a_2 {
	private a_2() {
	}

	public static void b(Activity activity, String userId) {
		Log.i("appdriver-log", "AppDriver SDK offers are not available (user " + userId + ")");
	}
}
