/*
 * Pre-login home screen: it offers a try-out login tied to the device, account login,
 * registration, Facebook login and a popup for choosing between two languages. onCreate builds the
 * views and attaches listener objects built with this activity, and those objects call back into
 * the methods below. Choosing a language stores it, re-applies it and broadcasts an action that
 * languageReceiver also hears here. onStart either sends the user back to LoadingActivity when the
 * server is not connected or subscribes to NETWORK_NOTIFICATION, and onDestroy drops that
 * subscription. Facebook login opens a session whose state changes reach onSessionStateChange,
 * which asks for the "me" profile through meCallback.
 */
package com.ixnevan.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.customviews.v2.PopupMenu;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.theme.ThemeManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class LoginHomeActivity extends BaseActivityBeforeLogin implements
		NetworkListener {

	/**
	 * Read from the launching intent's extras under newTaskKey in onStart; stays false when the
	 * intent has no extras.
	 */
	private boolean newTask = false;
	public static String newTaskKey = "com.ixnevan.us.LoginHomeActivity.NEW_TASK";

	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity;
	 * used to post the connection-lost dialog.
	 */
	Handler handler2 = new Handler();

	Button tryOutButton;
	Button registerButton;
	ImageButton languageButton;
	LinearLayout loginButton;
	LinearLayout facebookButton;

	/**
	 * Popup holding the two flag buttons built in onCreate; a dismiss listener is attached to it.
	 */
	PopupMenu layoutHelper;
	ImageButton englishButton;
	ImageButton vietnameseButton;

	/**
	 * The application object, read for the VIP background and for the Facebook access token that
	 * picks the login path in loginWithFacebook.
	 */
	MyApplication app3;
	SharedPreferences preferences;

	/** facebook */
	private UiLifecycleHelper lifecycleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_login);
		// Assigned first because updateLanguageIcon, called later in this method, reads it; moving
		// this lower would throw a NullPointerException there.
		preferences = PreferenceManager.getDefaultSharedPreferences(this
				.getApplicationContext());

		app3 = (MyApplication) getApplication();

		applyLanguage();
		// Must exist before onActivityResult forwards Facebook results to it; sessionCallback is a
		// field initializer, so it is already set here.
		lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);

		ImageView splashView = (ImageView) findViewById(R.id.splash_img);
		splashView.setImageBitmap(ThemeManager.getInstance().getLoadingBitmap());
		ViewUtils.scaleView(splashView);

		View contentView = findViewById(R.id.activity_root);
		contentView.setBackgroundResource(app3.isVip() ? R.drawable.bg_home_vip_new : R.drawable.bg_home_new);

		RelativeLayout loginLayout = (RelativeLayout) findViewById(R.id.content_view);
		ViewUtils.scaleView(loginLayout);

		ViewUtils.scaleView(findViewById(R.id.loading_copyright));
		ViewUtils.scaleView(findViewById(R.id.app_name));
		ViewUtils.scaleView(findViewById(R.id.vesion));

		layoutHelper = new PopupMenu(getApplicationContext());
		layoutHelper.setCloseBackground();
		layoutHelper.setSlideAnimation();
		layoutHelper.clearBackground();
		layoutHelper.setDismissListener(new CheckToggleListener(this));

		// Flag buttons are built in code rather than from the layout, and addView gives each a 28
		// by 22 dp size in the popup.
		ImageButton englishButton2 = new ImageButton(getApplicationContext());
		ImageButton vietnameseButton2 = new ImageButton(getApplicationContext());

		englishButton = englishButton2;
		vietnameseButton = vietnameseButton2;

		englishButton2.setBackgroundResource(R.drawable.src_lang_eng_png);
		vietnameseButton2.setBackgroundResource(R.drawable.src_lang_vi_png);

		englishButton2.setOnClickListener(new EnglishLanguageClickListener(this));
		vietnameseButton2
				.setOnClickListener(new VietnameseLanguageClickListener(this));

		layoutHelper.addView(englishButton2, ViewUtils.dpToPixels(
				this.getApplicationContext(), 28), ViewUtils.dpToPixels(
				this.getApplicationContext(), 22));
		layoutHelper.addView(vietnameseButton2, ViewUtils.dpToPixels(
				getApplicationContext(), 28), ViewUtils.dpToPixels(
				getApplicationContext(), 22));

		loginButton = (LinearLayout) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new OpenLoginClickListener(this));

		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new RegisterNavClickListener(this));

		facebookButton = (LinearLayout) findViewById(R.id.btn_facebook);
		facebookButton.setOnClickListener(new FacebookLoginClickListener(this));

		tryOutButton = (Button) findViewById(R.id.btn_try_out);
		tryOutButton.setOnClickListener(new LoginButtonClickListener(this));

		languageButton = (ImageButton) findViewById(R.id.btn_select_language);
		updateLanguageIcon();
		ViewUtils.scaleView(languageButton);

		languageButton
				.setOnClickListener(new CheckToggleClickListener(this));

		// Listens for the same action that selectLanguage broadcasts, so this screen gets its own
		// language changes too; paired with unregisterReceiver in onDestroy.
		registerReceiver(languageReceiver, new IntentFilter("com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));

		Logger.debug("BaseActivityBeforeLogin", "ON CREATE LOGIN ACTIVITY");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Forwarding lets the Facebook login activity's result reach lifecycleHelper, which drives
		// sessionCallback.
		super.onActivityResult(requestCode, resultCode, data);
		lifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("BaseActivityBeforeLogin", "ON DESTROY LOGIN ACTIVITY");

		unregisterReceiver(languageReceiver);
		// Undoes the addListener done in onStart's connected branch.
		NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
	}

	/**
	 * Built during construction, so it is non-null by the time onCreate registers it.
	 */
	protected BroadcastReceiver languageReceiver = new LoginHomeReceiver(this);

	/**
	 * Reloads every button label from resources after a locale change; it needs the views looked
	 * up in onCreate, and the Facebook label reuses the login string.
	 */
	protected final void updateTexts() {
		Logger.debug("BaseActivityBeforeLogin", "changeLanguage");
		TextView loginTextView = (TextView) loginButton
				.findViewById(R.id.txt_login);
		loginTextView.setText(getResources().getString(
				R.string.login_login_upper));

		registerButton.setText(getResources().getString(
				R.string.register_register_upper));
		tryOutButton.setText(getResources()
				.getString(R.string.login_try_upper));

		TextView loginFacebook = (TextView) findViewById(R.id.txt_facebook);
		loginFacebook
				.setText(getResources().getString(R.string.login_login_upper));
	}

	final void updateLanguageIcon() {
		// Falls back to the current global language when nothing is stored, then writes the result
		// back so AppConfig2.language matches the preference.
		String mLang = preferences.getString(getString(R.string.pref_lang),
				AppConfig2.language);

		Logger.info("BaseActivityBeforeLogin", "Lang : " + mLang);
		AppConfig2.language = mLang;
		// Only "en" and "vi" change the icon; any other value leaves the previous icon in place.
		if (mLang.equals("en")) {
			Logger.info("BaseActivityBeforeLogin", "Lang : on set english");
			languageButton.setImageResource(R.drawable.src_lang_eng_png);
		} else if (mLang.equals("vi")) {
			Logger.info("BaseActivityBeforeLogin", "Lang : on set indo");
			languageButton.setImageResource(R.drawable.src_lang_vi_png);
		}
	}

	/**
	 * Builds an account name and a hashed device identifier and sends both, with the channel, to
	 * the server for automatic account creation.
	 */
	protected final void loginWithDevice() {
		// Prefer the Google account name, else the first account
		String accountName = "";
		Account accountList[] = AccountManager.get(this).getAccounts();

		// The first account is the default, and the first "com.google" account replaces it and
		// stops the loop; accounts [x, google] give the google name, and no accounts leave the
		// empty string.
		for (int i = 0; i < accountList.length; i++) {
			if (i == 0) {
				accountName = accountList[i].name;
			}
			if (accountList[i].type.equals("com.google")) {
				accountName = accountList[i].name;
				break;
			}
		}

		String imei;
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getDeviceId();
		imei = telephonyManager.getDeviceId();

		Logger.debug("BaseActivityBeforeLogin", "imei = " + imei);

		MessageDigest m;
		try {
			m = MessageDigest.getInstance("MD5");
			// Without a device id the current time is hashed instead, so the identifier then
			// differs on every call.
			if (imei == null || imei.length() == 0)
				imei = "" + System.currentTimeMillis();
			m.update(imei.getBytes(), 0, imei.length());

			// Signum 1 keeps the digest non-negative; toString(16) drops leading zeros, so a
			// digest starting 0x0a gives a string starting "a", shorter than 32 characters.
			imei = new BigInteger(1, m.digest()).toString(16);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		String channel = BaseActivity.channel;

		// The hash is prefixed with "imei"; the server result goes to AutoAccountCreateCallback.
		AccountApi.sendOrderedStrings(new AutoAccountCreateCallback(this),
				accountName, "imei" + imei, channel);
	}

	@Override
	public void onBackPressed() {
		// returnToHome runs before super, which finishes this activity.
		returnToHome();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the icon in case the stored language changed while another screen was in
		// front.
		updateLanguageIcon();
	}

	@Override
	public final void onNotification(String event_name, int message_id, String arg_data) {
		// Only network events are handled; ids other than 0, 1, 2, 3 and 7 are ignored.
		if (event_name.equals("NETWORK_NOTIFICATION")) {
			Logger.debug("BaseActivityBeforeLogin",
					"receiveNotification " + NotificationCenter.getName(message_id));
			switch (message_id) {
			// 0 sends device info and hides progress; 1 shows a connecting message; 2 posts the
			// connection-lost dialog; 7 gives ServerConnection the application context; 3 hides
			// progress.
			case 0:
				AccountApi.sendDeviceInfoSilently(getApplicationContext());

				setProgress(false);

				break;
			case 1:
				showProgressMessage(getString(R.string.general_connecting), true);
				break;
			case 2:
				handler2.post(new ConnectionLostDialogRunnable(this));
				break;

			case 7:
				ServerConnection.getInstance().setContext(
						getApplicationContext());
				break;
			case 3:
				setProgress(false);

				break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Without a connection this screen is replaced by LoadingActivity with the reconnect flag
		// and finished, and the notification listener is not added.
		if (!ServerConnection.getInstance().isConnected()) {
			Intent loadingActivity = new Intent(getApplicationContext(),
					LoadingActivity.class);
			loadingActivity.putExtra("com.ixnevan.loadingActiviy.reconnect",
					true);
			startActivity(loadingActivity);
			finish();
		} else {
			NotificationCenter
					.getInstance()
					.addListener("NETWORK_NOTIFICATION", this);

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				newTask = bundle.getBoolean(newTaskKey);
			}
		}
	}

	Request.Callback meCallback = new FacebookGraphCallback(this);

	private Session.StatusCallback sessionCallback = new FacebookSessionStatusCallback(
			this);

	/**
	 * An open session gets the "me" profile request and any other state hides progress.
	 */
	void onSessionStateChange(Session session) {
		Logger.debug("BaseActivityBeforeLogin", session.toString());
		Logger.debug("sessionTokenDueDate", session.getExpirationDate().toString());
		if (session.isOpened()) {
			// The "me" request needs the email permission
			if (!session.getPermissions().contains("email")) {
				session.requestNewReadPermissions(new Session.NewPermissionsRequest(
						this, MyApplication.facebookPermissions));
				session.refreshPermissions();
			}
			Bundle params = new Bundle();
			params.putString(
					"fields",
					"birthday,middle_name,link,locale,id,first_name,email,verified,name,last_name,gender,ids_for_business");

			Request request = new Request(session, "me", params, HttpMethod.GET);
			request.setCallback(meCallback);
			Request.executeBatchAsync(request);
		} else {
			setProgress(false);
		}
	}

	/**
	 * An error in the response hides progress and shows the error text; otherwise the user's JSON
	 * goes on to one of two requests.
	 */
	void loginWithFacebook(GraphObject user, Response response) {
		Logger.debug("BaseActivityBeforeLogin", "do login by facebook");
		if (response.getError() != null) {
			setProgress(false);
			showMessage(getString(R.string.login_facebook_error, "false"));
		} else {
			JSONObject userJson = user.getInnerJSONObject();
			String.format("https://graph.facebook.com/%s/picture?width=200&height=200",
					user.getProperty("id"));
			// With an access token saved on the application object, the Graph path "/" plus that
			// token is fetched and the user JSON is carried to FacebookInviteRequestCallback;
			// without it the JSON goes straight to the server's social auth call under provider
			// "facebook".
			if (app3.accessToken != null) {
				new Request(Session.getActiveSession(), "/" + app3.accessToken,
						null, HttpMethod.GET, new FacebookInviteRequestCallback(this,
								userJson)).executeAsync();
			} else {
				AccountApi.sendSocialAuthLite(new FacebookWebLoginCallback(this),
						"facebook", userJson.toString(),
						getString(R.string.channel), this);
			}
		}
	}

	void selectLanguage(String lang) {
		// commit writes synchronously, so the new value is stored before the broadcast goes out
		// and before the server is told of the language.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getString(R.string.pref_lang), lang);
		editor.commit();
		applyLanguage();
		sendBroadcast(new Intent(
				"com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));
		AccountApi.sendLanguageSource(new LanguageChangeCallback(this), lang);
	}

	/**
	 * Calls logout before opening a new session and shows progress, which the session and login
	 * paths later hide.
	 */
	public void onFacebookLoginClicked(View view) {
		logout();
		showProgressMessage(getString(R.string.login_logingin), true);

		StringUtils.openFacebookSession(this, app3, sessionCallback);

		// If the session is already open once openFacebookSession returns, the profile request is
		// sent here directly.
		if (Session.getActiveSession() != null) {

			if (Session.getActiveSession().isOpened()) {
				Bundle params = new Bundle();
				params.putString(
						"fields",
						"birthday,middle_name,link,locale,id,first_name,email,verified,name,last_name,gender,ids_for_business");

				Request request = new Request(Session.getActiveSession(), "me",
						params, HttpMethod.GET);
				request.setCallback(meCallback);
				Request.executeBatchAsync(request);

			}

		}
	}
}
