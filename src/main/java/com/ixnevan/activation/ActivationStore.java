package com.ixnevan.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers the account last registered on this device, the one its SMS activation is for.
 */
public final class ActivationStore {

	static final String PREF_REGISTERED_USER = "activation_registered_user";

	private ActivationStore() {
	}

	public static void save(Context context, String username) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		prefs.edit().putString(PREF_REGISTERED_USER, username).commit();
	}
}
