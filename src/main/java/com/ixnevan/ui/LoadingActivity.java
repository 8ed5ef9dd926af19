package com.ixnevan.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.us.login.LoginHandler;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.sound.SoundManager;
import com.ixnevan.utils.theme.ThemeManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The launcher. It checks the user's location against the ip2location hosts, looks up the proxy
 * host, loads the sounds, opens the connection to the game server and then signs in with the
 * saved account, or hands over to the login choice when there is none. Every screen that finds
 * the connection gone comes back here (extra "com.ixnevan.loadingActiviy.reconnect").
 */
public class LoadingActivity extends BaseActivityBeforeLogin implements NetworkListener {

	public static final String EXTRA_RECONNECT = "com.ixnevan.loadingActiviy.reconnect";
	public static final String EXTRA_VIP_CONNECTION = "com.ixnevan.loadingActiviy.vipconnection";

	/** Preference keys of the stored server info (as ServerConnection writes them). */
	static final String PREF_IP_LOCATIONS = "0FH2394HJ0R2J3JRNIEOHGW8YT928TR4J0";
	static final String PREF_DNS_HOSTS = "092U3JFW4F904H09JOFGM340JG292T";
	/** The server's message why it refused us, written by ServerConnection. */
	static final String PREF_SERVER_MESSAGE = "9283Y8F2NFIO32NF239TRHJ239RJ2";
	/** The object the version check answers with. */
	static final String PREF_SESSION_KEY = "PREF_SESSION_KEY";

	/** Install referral medium (DbtorReceiver) and the ad click id, sent with the device info. */
	public static String utmMedium = "";
	public static String clickId = "";

	/** ip2location URLs the location check walks through, from hostIndex on. */
	public static String[] hostList = new String[0];
	public static int hostIndex = 0;

	MyApplication app2;
	SharedPreferences prefs;
	TextView messageView;
	ProgressBar progressBar;
	View langWrapper;
	private Button retryButton;
	String language = AppConfig2.defaultLanguage;
	/** Set once the sign-in has started, so a late sound-loading task does not start over. */
	boolean hasSession = false;

	private boolean reconnect = false;
	/** continueStartup runs once per attempt; retry() allows the next one. */
	private boolean startupContinued = false;
	private Dialog ipDialog;

	/**
	 * Replaces the ip2location host list (server info reply or push) and starts the walk from the
	 * first host again.
	 */
	public static void setIpLocations(JSONArray locations) {
		String[] list = new String[locations.length()];
		for (int i = 0; i < list.length; i++) {
			list[i] = locations.optString(i, "");
		}
		hostList = list;
		hostIndex = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		app2 = (MyApplication) getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		language = prefs.getString(getString(R.string.pref_lang), AppConfig2.defaultLanguage);
		AppConfig2.language = language;

		ServerConnection.getInstance().setApplication(app2);
		ServerConnection.getInstance().setContext(getApplicationContext());
		loadStoredServerInfo();

		ImageView splashView = (ImageView) findViewById(R.id.loading_splash);
		splashView.setImageBitmap(app2.isVip() ? ThemeManager.getInstance().getVipSplashBitmap()
				: ThemeManager.getInstance().getLoadingBitmap());
		messageView = (TextView) findViewById(R.id.loading_message);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		langWrapper = findViewById(R.id.loading_language);
		findViewById(R.id.loading_lang_en).setOnClickListener(new LoadingLanguageClickListener(this));
		findViewById(R.id.loading_lang_vi).setOnClickListener(new LoadingVisibilityClickListener(this));
		retryButton = (Button) findViewById(R.id.loading_retry);
		retryButton.setOnClickListener(new LoadingRetryClickListener(this));
		View serverButton = findViewById(R.id.loading_server);
		serverButton.setOnClickListener(new LoadingCancelClickListener(this));
		// Entering a server by hand is for debug builds only
		serverButton.setVisibility(AppConfig.DEBUG ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.loading_version)).setText(getString(R.string.version));

		Intent intent = getIntent();
		reconnect = intent.getBooleanExtra(EXTRA_RECONNECT, false);
		if (intent.hasExtra(EXTRA_VIP_CONNECTION)) {
			app2.setVip(intent.getBooleanExtra(EXTRA_VIP_CONNECTION, false));
		}
		NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", this);

		if (reconnect) {
			// The location was checked and the proxy host looked up when the app started: the saved
			// host and port (entered by hand in a debug build) are used as they are
			checkIpAndStart();
		} else {
			new LoadingLocationCheckThread(this).start();
		}
	}

	@Override
	protected void onDestroy() {
		NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
		handler.removeCallbacksAndMessages(null);
		if (ipDialog != null && ipDialog.isShowing()) {
			ipDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		returnToHome();
	}

	// The ip2location and DNS lists saved from the last server info
	private void loadStoredServerInfo() {
		try {
			String locations = UrlUtils.decode(prefs.getString(PREF_IP_LOCATIONS, ""));
			if (locations.length() > 0) {
				setIpLocations(new JSONArray(locations));
			}
			String dns = UrlUtils.decode(prefs.getString(PREF_DNS_HOSTS, ""));
			if (dns.length() > 0) {
				ServerConnection.setDnsHosts(new JSONArray(dns));
			}
		} catch (JSONException e) {
			Logger.error("LoadingActivity", "Error@loadStoredServerInfo:" + e.getMessage(), e);
		}
	}

	/** The start-up goes on in the language the user chose before, else in defaultLang. */
	final void applyLanguage(String defaultLang) {
		applyLocale(prefs.getString(getString(R.string.pref_lang), defaultLang), false);
	}

	/**
	 * Shows this screen in lang (saving it as the user's choice when save is set) and goes on with
	 * the start-up.
	 */
	final void applyLocale(String lang, boolean save) {
		language = lang;
		AppConfig2.language = lang;
		if (save) {
			prefs.edit().putString(getString(R.string.pref_lang), lang).commit();
		}
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		retryButton.setText(getString(R.string.general_retry));
		continueStartup();
	}

	/** After the location check: the proxy host lookup, then checkIpAndStart either way. */
	final void continueStartup() {
		if (startupContinued) {
			return;
		}
		startupContinued = true;
		messageView.setText(getString(R.string.general_connecting));
		HttpClient.get(UrlUtils.buildUrl(getApplicationContext(), getString(R.string.url_to_get_proxy_address)),
				new LoadingIpCallback(this, "LoadingActivity.continueStartup"));
	}

	/**
	 * The proxy host is known (or the lookup failed): the sounds are loaded off the main thread and
	 * the connection is opened after them.
	 */
	final void checkIpAndStart() {
		new Thread(new LoadingCheckTask(this, getString(R.string.general_connecting))).start();
	}

	final void loadSounds() {
		SoundManager sounds = SoundManager.getInstance(getApplicationContext());
		sounds.loadSound(1, R.raw.sound_fold);
		sounds.loadSound(2, R.raw.sound_call);
		sounds.loadSound(4, R.raw.sound_card);
		sounds.loadSound(6, R.raw.sound_card_select);
		sounds.loadSound(7, R.raw.sound_check);
		sounds.loadSound(9, R.raw.sound_chip);
		sounds.loadSound(13, R.raw.sound_turn);
		sounds.loadSound(18, R.raw.sound_heo);
		sounds.loadSound(19, R.raw.sound_win);
		sounds.loadSound(20, R.raw.sound_chat);
	}

	/** Opens the connection, showing message meanwhile. */
	final void startLoading(String message) {
		messageView.setText(message);
		handler.post(new LoadingShowViewTask(this));
		// Still "connecting" after 10 seconds: say that the network is slow
		handler.postDelayed(new LoadingSlowConnectionTask(this), 10000);
		ServerConnection.getInstance().setContext(getApplicationContext());
		if (ServerConnection.getInstance().isConnected()) {
			signIn();
		} else {
			ServerConnection.getInstance().openConnection2(reconnect);
		}
	}

	/** Another attempt after a failed connection. */
	final void retry() {
		retryButton.setVisibility(View.GONE);
		startupContinued = false;
		hasSession = false;
		handler.post(new LoadingShowViewTask(this));
		ServerConnection.getInstance().freeConnection();
		continueStartup();
	}

	@Override
	public final void onNotification(String name, int state, String payload) {
		if (!name.equals("NETWORK_NOTIFICATION")) {
			return;
		}
		Logger.debug("LoadingActivity", "receiveNotification " + NotificationCenter.getName(state));
		switch (state) {
		case -1:
			handler.post(new LoadingSetTextTask(this, getString(R.string.general_connecting)));
			break;
		case 6:
			handler.post(new LoadingSetTextTask(this, payload));
			break;
		case 0:
		case 3:
		case 4:
			// Connected, with or without the old session: sign in
			signIn();
			break;
		case 2:
			progressBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			handler.post(new LoadingShowDialogTask(this));
			break;
		case 7:
			ServerConnection.getInstance().reconnect(getApplicationContext());
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the device info and the version check, then signs in with the saved account (a try-out
	 * account through this device's id); without one the user picks how to sign in.
	 */
	private void signIn() {
		if (hasSession) {
			return;
		}
		hasSession = true;
		handler.removeCallbacksAndMessages(null);
		Context context = getApplicationContext();
		AccountApi.sendDeviceInfo(new LoadingNoOpResponseListener(this), context);
		if (AppConfig.isDistributorBuild && AppConfig.useInstallReferrer) {
			AccountApi.sendReferral(new LoadingEmptyResponseListener(this), context);
		}
		JSONArray versionInfo = new JSONArray();
		versionInfo.put(getString(R.string.version));
		versionInfo.put(getString(R.string.platform));
		versionInfo.put(BaseActivity.channel);
		AccountApi.sendJsonArrayRaw(versionInfo, new LoadingVersionListener(this));

		handler.post(new LoadingLoginTextTask(this));
		String username = prefs.getString(getString(R.string.pref_saved_username_key), "");
		String password = prefs.getString(getString(R.string.pref_saved_password_key), "");
		String type = prefs.getString(getString(R.string.pref_saved_acc_type), "ibet");
		if (username.length() > 0 && password.length() > 0) {
			if (type.equals("demo")) {
				// A try-out account is fetched again for this device, then signed in
				AccountApi.sendOrderedStrings(new LoadingAutoAccountListener(this), accountName(), "imei" + deviceKey(), BaseActivity.channel);
			} else {
				LoginHandler loginHandler = new LoginHandler(this);
				loginHandler.setCredentials(username, password, app2, type);
				AccountApi.sendRegistrationInfo(loginHandler, username, password, context);
			}
		} else {
			// Nobody signed in on this device (or the user logged out): the login choice
			startActivity(new Intent(context, LoginHomeActivity.class));
			finish();
		}
	}

	// The Google account's name, else the first account's, as the try-out login sends it
	private String accountName() {
		String name = "";
		Account[] accounts = AccountManager.get(this).getAccounts();
		for (int i = 0; i < accounts.length; i++) {
			if (i == 0) {
				name = accounts[i].name;
			}
			if (accounts[i].type.equals("com.google")) {
				name = accounts[i].name;
				break;
			}
		}
		return name;
	}

	// The MD5 of the device id (or of the time when there is none), as the try-out login sends it
	private String deviceKey() {
		String imei = null;
		try {
			TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = phoneManager.getDeviceId();
		} catch (Exception e) {
			Logger.debug("LoadingActivity", "no device id: " + e.getMessage());
		}
		if (imei == null || imei.length() == 0) {
			imei = "" + System.currentTimeMillis();
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(imei.getBytes(), 0, imei.length());
			return new BigInteger(1, md.digest()).toString(16);
		} catch (Exception e) {
			return imei;
		}
	}

	/** Keeps the object the version check answered with. */
	final void storeSessionKey(String json) {
		prefs.edit().putString(PREF_SESSION_KEY, json).commit();
	}

	/** The connection failed: the server's message, or the lost-connection text, with retry and exit. */
	final Dialog createLostConnectionDialog() {
		DialogBuilder b = new DialogBuilder(this);
		b.setMessage(prefs.getString(PREF_SERVER_MESSAGE, getString(R.string.general_lost_connection)));
		b.setPositiveButton(getString(R.string.general_retry), new LoadingDialogConfirmListener(this));
		b.setNegativeButton(getString(R.string.general_exit), new LoadingRetryDialogClickListener(this, true));
		b.setCancelListener(new LoadingDialogCancelListener(this, true));
		return b.create();
	}

	/**
	 * Accepting opens the store or downloads the update; declining a forced update leaves the app,
	 * declining any other goes on with the start-up.
	 */
	@Override
	public Dialog createUpdateDialog(String info, String link, boolean forceUpdate, String res) {
		DialogBuilder b = new DialogBuilder(this);
		b.setTitle(getString(R.string.update_dialog_title));
		b.setMessage(info + "\n\n" + res);
		b.setPositiveButton(getString(R.string.general_accept), new LoadingUrlDialogClickListener(this, link, forceUpdate));
		if (forceUpdate) {
			b.setNegativeButton(getString(R.string.general_decline), new LoadingRetryDialogClickListener(this, true));
		} else {
			b.setNegativeButton(getString(R.string.general_decline), new LoadingRetryListener(this));
		}
		b.setCancelListener(new LoadingDialogCancelListener(this, forceUpdate));
		return b.create();
	}

	/** Debug: the server to connect to, typed in by hand. */
	final void showIpDialog() {
		View content = LayoutInflater.from(this).inflate(R.layout.dialog_ip, null);
		TextView hostView = (TextView) content.findViewById(R.id.dialog_ip_txt);
		TextView portView = (TextView) content.findViewById(R.id.dialog_ip_port_txt);
		TextView channelView = (TextView) content.findViewById(R.id.dialog_channel_txt);
		hostView.setText(prefs.getString("PREF_HOST", getString(R.string.default_host)));
		portView.setText("" + prefs.getInt("PREF_PORT", getResources().getInteger(R.integer.default_port)));
		channelView.setText(BaseActivity.channel);
		content.findViewById(R.id.dialog_default_positivebutton).setOnClickListener(
				new ReconnectClickListener3(this, prefs, portView, hostView));
		DialogBuilder b = new DialogBuilder(this);
		b.setTitle(getString(R.string.dialog_ip_title));
		b.setCustomView(content);
		b.setNegativeButton(getString(R.string.general_close), new LoadingDismissListener(this));
		ipDialog = b.create();
		ipDialog.show();
	}
}
