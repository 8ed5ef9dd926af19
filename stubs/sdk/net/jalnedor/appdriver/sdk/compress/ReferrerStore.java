// Stand-in for the AppDriver ad/reward SDK's referrer store: keeps values (the install referrer
// that ADAReceiver gets) in the app's own preferences; nothing is sent anywhere.
package net.jalnedor.appdriver.sdk.compress;

import android.content.Context;
import android.content.SharedPreferences;

public final class ReferrerStore {
	private static final String PREFS_NAME = "appdriver";

	private final SharedPreferences prefs;

	public ReferrerStore(Context context) {
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void save(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
