// Stand-in for the Google Cloud Messaging registration behind the app's push notices. There is no
// GCM service here: register() registers nothing and getRegistrationId() answers "" (no id),
// unless a test has set the id the service hands out with setServiceRegistrationId().
package com.ixnevan.utils.notification;

import android.content.Context;

import com.ixnevan.utils.Logger;

public final class GcmRegistry {
	// the id a registration gets; null: the service hands out none
	private static String serviceRegistrationId;
	// the id of the last registration, "" before one succeeds
	private static String registrationId = "";

	private GcmRegistry() {
	}

	/** Sets the id that register() obtains (tests only); null makes registrations get none. */
	public static synchronized void setServiceRegistrationId(String id) {
		serviceRegistrationId = id;
	}

	/** Forgets the service's id and any registration. */
	public static synchronized void reset() {
		serviceRegistrationId = null;
		registrationId = "";
	}

	/** Registers this device for push notices; keeps the id the service hands out, if any. */
	public static synchronized void register(Context context) {
		if (serviceRegistrationId != null) {
			registrationId = serviceRegistrationId;
		}
		Logger.debug("GcmRegistry", "register: " + (registrationId.length() > 0 ? "registered" : "no id"));
	}

	/** The id of this device's registration, or "" when it has none. */
	public static synchronized String getRegistrationId(Context context) {
		return registrationId;
	}
}
