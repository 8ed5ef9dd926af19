/*
 * Application-wide login state: session string, user record, mark id, account id, VIP flag, saved
 * password and the Facebook token and session. Several of these are mirrored in the default
 * SharedPreferences, written with commit and lazily read back when the in-memory value is empty or
 * null. onCreate assigns preferences, while most accessors re-create it if null; setVipHost,
 * setHost and getSavedPassword use it directly and so need onCreate to have run. onTerminate
 * removes the stored session and user keys, and static fields keep shared fonts, a JSON cache and
 * the Facebook permission list.
 */
package com.ixnevan.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.facebook.Session;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.theme.ThemeManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MyApplication extends Application {

	/**
	 * An empty string means no session; getSession then reloads it from preferences.
	 */
	private String session = "";
	private String pendingSession = "";
	private String savedPassword = "";
	private String language = "";
	private boolean vip = false;
	private SyncRecord user = null;
	SharedPreferences preferences;
	private boolean loggedIn = false;
	public String accessToken;

	public String facebookId;
	public Session facebookSession;
	private String markId = "";
	/**
	 * Kept only in memory; 0 until setUserId is called.
	 */
	private long userId = 0;

	/**
	 * Stored under separate VIP keys so it does not overwrite the host written by setHost.
	 */
	public final void setVipHost(String host, int port) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("PREF_HOST_VIP", host);
		editor.putInt("PREF_PORT_VIP", port);
		editor.commit();
	}

	public final void setHost(String host, int port) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("PREF_HOST", host);
		editor.putInt("PREF_PORT", port);
		editor.commit();

		Logger.debug("MyApplication", "setNewHost: " + host + " " + port);
	}

	/**
	 * Expects a non-null argument; an empty string removes the stored key, and the
	 * ServerConnection lost flag is set to whether the session is non-empty.
	 */
	public final void setSession(String session_) {

		if (this.preferences == null)
			this.preferences = PreferenceManager
					.getDefaultSharedPreferences(this.getApplicationContext());
		SharedPreferences.Editor editor = this.preferences.edit();
		ServerConnection.getInstance().setSessionLost(session_.length() > 0);
		if (session_.length() > 0)
			editor.putString(getString(R.string.pref_session), session_);
		else
			editor.remove(getString(R.string.pref_session));
		editor.commit();

		this.session = session_;
	}

	/**
	 * Each call with an empty session reads preferences again; the "-1" default marks an absent
	 * key, so a missing key gives "".
	 */
	public final String getSession() {
		if (this.session.length() == 0) {
			if (preferences == null)
				this.preferences = PreferenceManager
						.getDefaultSharedPreferences(this
								.getApplicationContext());
			if (this.session.length() == 0) {
				session = preferences.getString(getString(R.string.pref_session), "-1");
				if (session.equals("-1"))
					session = "";
			}
		}
		return this.session;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final boolean isLoggedIn() {
		return this.loggedIn;
	}

	/**
	 * Does nothing until a user record is loaded; the cash value is kept in the record's timestamp
	 * field and stored under the cash key.
	 */
	public final void setUserCash(long cash) {
		if (this.user != null) {
			this.user.timestamp = cash;
			if (preferences == null)
				this.preferences = PreferenceManager
						.getDefaultSharedPreferences(this
								.getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(getString(R.string.pref_user_cash),
					this.user.timestamp);
			editor.commit();
		}
	}

	/**
	 * Kept only in memory, not written to preferences.
	 */
	public final void setLanguage(String language) {
		this.language = language;

	}

	public final String getLanguage() {
		return this.language;

	}

	/**
	 * Builds the record from preferences on the first call, with "" and 0 as defaults, so it never
	 * returns null; that first load also replaces the in-memory mark id with the stored one.
	 */
	public final SyncRecord getUserInfo() {
		if (this.preferences == null)
			this.preferences = PreferenceManager
					.getDefaultSharedPreferences(this.getApplicationContext());
		if (user == null) {
			user = new SyncRecord();
			user.name = preferences.getString(getString(R.string.pref_user_name), "");
			user.timestamp = preferences.getLong(getString(R.string.pref_user_cash), 0);
			user.value = preferences.getString(getString(R.string.pref_user_avatar_uri), "");
			markId = preferences.getString(getString(R.string.pref_user_markid), "");
		}
		return this.user;
	}

	/** The numeric account id the server gives back when a session is restored. */
	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final long getAccountId() {
		return this.userId;
	}

	/**
	 * The in-memory value always changes, but it is stored only when a user record is loaded.
	 */
	public final void setMarkId(String markId) {
		this.markId = markId;
		if (this.user != null) {
			if (preferences == null)
				this.preferences = PreferenceManager
						.getDefaultSharedPreferences(this
								.getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(getString(R.string.pref_user_markid), markId);
			editor.commit();
		}
	}

	public final String getMarkId() {
		return this.markId;
	}

	/**
	 * A non-null user writes name, cash, avatar and the current mark id; null removes those four
	 * keys; the ServerConnection lost flag then follows user != null.
	 */
	public final void setUser(SyncRecord user) {
		if (this.preferences == null)
			this.preferences = PreferenceManager
					.getDefaultSharedPreferences(this.getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		if (user != null) {
			editor.putString(getString(R.string.pref_user_name),
					user.name);
			editor.putLong(getString(R.string.pref_user_cash), user.timestamp);
			editor.putString(getString(R.string.pref_user_avatar_uri),
					user.value);
			editor.putString(getString(R.string.pref_user_markid),
					this.markId);
		} else {
			editor.remove(getString(R.string.pref_user_name));
			editor.remove(getString(R.string.pref_user_cash));
			editor.remove(getString(R.string.pref_user_avatar_uri));
			editor.remove(getString(R.string.pref_user_markid));
		}
		editor.commit();
		ServerConnection.getInstance().setSessionLost(user != null);
		this.user = user;

	}

	public final void setSavedPassword(String savedPassword) {
		this.savedPassword = savedPassword;
	}

	/**
	 * Reads the stored password only while the in-memory copy is empty; setSavedPassword does not
	 * store anything.
	 */
	public final String getSavedPassword() {
		if (this.savedPassword.length() == 0) {
			this.savedPassword = preferences.getString(getString(R.string.pref_saved_password_key), "");
		}
		return this.savedPassword;
	}

	public final void setVip(boolean vip) {
		this.vip = vip;
	}

	public final boolean isVip() {
		return vip;
	}

	/**
	 * Fixed-size list passed to Facebook new-permission requests.
	 */
	public static final List<String> facebookPermissions = Arrays.asList(
			"public_profile", "email", "user_birthday", "user_friends");

	/**
	 * Clears the session and user keys but keeps the host, port and saved password entries.
	 */
	@Override
	public void onTerminate() {
		if (this.preferences == null)
			this.preferences = PreferenceManager
					.getDefaultSharedPreferences(this.getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(getString(R.string.pref_session));
		editor.remove(getString(R.string.pref_user_name));
		editor.remove(getString(R.string.pref_user_cash));
		editor.remove(getString(R.string.pref_user_avatar_uri));
		editor.remove(getString(R.string.pref_user_markid));
		editor.commit();
		Logger.debug("MyApplication", "APPLICATION ONTERMINATE");
	}

	/**
	 * Static, so they are shared by every screen for the life of the process.
	 */
	public static JSONObject jsonCache = null;
	public static Typeface boldFont = null;
	public static Typeface regularFont = null;

	@Override
	public void onCreate() {
		Logger.debug("MyApplication", "APPLICATION ONCREATE");
		// Assigned before anything else so the accessors find preferences already set.
		this.preferences = PreferenceManager
				.getDefaultSharedPreferences(this.getApplicationContext());

		ThemeManager.getInstance().init(getApplicationContext());

		boldFont = Typeface
				.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		regularFont = Typeface.createFromAsset(getAssets(),
				"fonts/roboto.ttf");

		// In distributor builds the channel sent by the device login and the UTM medium come from
		// the install referral data.
		if (AppConfig.isDistributorBuild && AppConfig.useInstallReferrer) {
			BaseActivity.channel = DbtorReceiver
					.getReferralSource(getApplicationContext());
			LoadingActivity.utmMedium = DbtorReceiver
					.getUtmMedium(getApplicationContext());
		}
	}

}
