/*
 * Abstract base screen for the app's activities. On creation it loads process-wide build values
 * from raw resources, applies the saved language and registers network and connectivity listeners;
 * onStart re-registers the socket listeners and, when the connection is down, logs in again from
 * saved credentials or as a demo account. The started and resumed flags follow the lifecycle, gate
 * which server notices are shown, and feed isInForeground. Server replies arrive through the
 * listener objects and handler methods here, and the dialogs they raise are posted to mainHandler
 * or run through runOnUiThread so they are built on the UI thread. It also drives avatar capture
 * and cropping, the help, about, update, logout and lost-connection dialogs, and navigation to
 * login, home, game tables and the device home screen.
 */
package com.ixnevan.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.ProgressDialogBuilder;
import com.ixnevan.customviews.TimedDialog;
import com.ixnevan.customviews.TransparentDialog;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameIntentFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ChannelListener;
import com.ixnevan.net.EventManager;
import com.ixnevan.net.PacketHandler;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.LocationInfoSender;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.LabeledValue;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.ui.adapter.GuideTopicAdapter;
import com.ixnevan.us.crash.CrashHandler;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.camera.BitmapScaler;
import com.ixnevan.utils.camera.CameraCaptureActivity;
import com.ixnevan.utils.camera.CaptureFileProvider;
import com.ixnevan.utils.camera.chooser.CameraOption;
import com.ixnevan.utils.camera.chooser.CameraOptionAdapter;
import com.ixnevan.utils.notification.GcmRegistry;
import com.ixnevan.utils.theme.ThemeManager;
import com.ixnevan.vip.api.VipCallback;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once onStart has registered this activity with EventManager, the ChannelListener callbacks
 * (onArrayUpdate, onResponse, onText) land here.
 */
public abstract class BaseActivity extends FragmentActivity implements
		ChannelListener {
	/**
	 * Static, so one value is shared by every activity in the process. onCreate fills it from the
	 * raw channel resource only while it is empty, and it is sent with the demo login and shown in
	 * the about text.
	 */
	public static String channel = "";
	public static String partnerCode = "";
	public static String clientKey = "";
	/**
	 * Given an empty object in the static initializer, so it is non-null from class load on.
	 */
	public static JSONObject serverSettings;

	/**
	 * Stays empty when the raw retail resource is missing, unreadable or blank.
	 */
	public static String retailChannel = "";
	public static String buildLabel = "";
	/**
	 * Read only when AppConfig.configEnabled is set; otherwise it stays empty.
	 */
	public static String configData = "";

	/**
	 * Built lazily by showNetworkNotice. onStop takes it off the root layout but keeps the object,
	 * so a later notice reuses it.
	 */
	public TextView networkNoticeView;
	/**
	 * On an "ok" reply, executeSendFeedbackResult dismisses this dialog and sets it back to null.
	 */
	public Dialog loadingDialog;
	/**
	 * Set in onCreate from getApplication(), so it is null before then.
	 */
	public MyApplication app;

	protected Uri cameraOutputUri;
	/**
	 * Holds the last dialog built for DIALOG_CANCELABLE, DIALOG_CLOSE_APP or DIALOG_CONNECTING, so
	 * onDestroy can dismiss it.
	 */
	Dialog reconnectDialog;
	protected TimedDialog dialogHolder;
	/**
	 * Added to NotificationCenter under "NETWORK_NOTIFICATION" in onCreate and again in onStart;
	 * removed in startActivity and onDestroy.
	 */
	public NetworkListener networkListener;

	boolean flag = false;
	/**
	 * True from onStart or onResume until onPause. While false, handleNotification shows nothing.
	 */
	boolean started = false;
	/**
	 * Set true in onStart and onResume; cleared by onPause, onStop, onDestroy and every
	 * startActivity. isInForeground returns it.
	 */
	boolean resumed = false;

	/**
	 * Created with the activity, so it is bound to the main thread, and everything posted to it
	 * runs on the UI thread.
	 */
	public Handler mainHandler = new Handler();

	/**
	 * Given to AccountApi.sendDefault when logout runs.
	 */
	public ResponseCallback sessionListener = new SessionCallback(this);

	/**
	 * Builds a progress dialog that cannot be cancelled and registers a
	 * NetworkNotificationListener holding it under "NETWORK_NOTIFICATION". Nothing here removes
	 * that listener; exitToHome's unregisterAll clears every listener of that key.
	 */
	private Dialog showNetworkDialog(String message) {
		ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
		builder.setMessage(message).setNotCancelable();
		TimedDialog dialog = builder.build();
		NetworkNotificationListener listener = new NetworkNotificationListener(
				this, dialog);
		NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", listener);
		return dialog;
	}

	/**
	 * With forced false this does nothing, so an update reply with an empty list leaves the app
	 * running.
	 */
	private void exitAppIf(boolean forced) {
		if (forced) {
			exitToHome();
			finish();
		}
	}

	static {
		serverSettings = new JSONObject();
	}

	/**
	 * The close button is always wired. A cancel listener is added only for a non-null callback,
	 * so a dialog with a null callback simply cancels.
	 */
	Dialog showCloseDialog(String message, ActionCallback callback) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(message);
		builder.setNeutralButton(getString(R.string.general_close),
				new CloseCallbackClickListener(this, callback));
		if (callback != null) {
			builder.setCancelListener(new CallbackCancelListener(this, callback));
		}
		return builder.create();
	}

	/**
	 * The reply holds either "ok" or "error" mapped to an array whose first string is shown. On
	 * "ok" the loading dialog is dismissed first, on "error" it stays up, and with neither key
	 * nothing happens. JSON errors are logged, not thrown.
	 */
	void executeSendFeedbackResult(ServerResponse response) {
		try {
			JSONArray result;
			if (response.has("ok")) {
				result = response.getJSONArray("ok");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			} else {
				if (!response.has("error")) {
					return;
				}
				result = response.getJSONArray("error");
			}
			runOnMainThread(result.getString(0), (ActionCallback) null);
		} catch (Exception e) {
			Logger.error("BaseActivity", "Error@executeSendFeedbackResult:"
					+ e.getMessage(), e);
		}
	}

	// Stores the location and DNS lists and the server address
	void saveUdt5(JSONObject response) throws JSONException {
		// Each list is URL-encoded, stored with a synchronous commit and then handed to its
		// consumer. Keys are read in order, so a reply without "dns" throws after the locations
		// are already stored and applied.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		JSONArray locations = response.getJSONArray("ip2location");
		String encodedLocations = UrlUtils.encode(locations.toString());
		prefs.edit().putString("0FH2394HJ0R2J3JRNIEOHGW8YT928TR4J0", encodedLocations).commit();
		LoadingActivity.setIpLocations(locations);
		JSONArray dns = response.getJSONArray("dns");
		String encodedDns = UrlUtils.encode(dns.toString());
		prefs.edit().putString("092U3JFW4F904H09JOFGM340JG292T", encodedDns).commit();
		ServerConnection.setDnsHosts(dns);
		JSONObject server = response.getJSONObject("server");
		String ip = server.getString("ip");
		int port = server.getInt("port");
		// The server address goes to the application object; a port that is not an integer makes
		// getInt throw before the host is set.
		app.setHost(ip, port);
		Logger.debug("BaseActivity", "-----------------Saved UDT5-----------------");
	}

	/**
	 * Can be called off the UI thread, because the notice is built from mainHandler.
	 */
	void postNotice(String message) {
		mainHandler.post(new NoticeRunnable(this, message));
	}

	private void reloginSaved() {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String uid = prefs.getString(getString(R.string.pref_saved_username_key), "");
		String pwd = prefs.getString(getString(R.string.pref_saved_password_key), "");
		String type = prefs.getString(getString(R.string.pref_saved_acc_type), "");
		Logger.log("BaseActivity", "Relogin on BaseActivity : " + uid + " , "
				+ type);
		// The saved login is used only when both the username and the password are non-empty.
		// logout blanks the password, so after a logout this falls through to the demo login.
		if (!uid.equals("") && !pwd.equals("")) {
			try {
				// A failure while sending is printed and swallowed; the reconnect loading dialog
				// shown by onStart is then left for TableJoinCallback, which handles the reply.
				AccountApi.sendRegistrationInfo(new TableJoinCallback(this, uid), uid, pwd,
						getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			loginAsDemo();
		}
	}

	private void loginAsDemo() {
		// Picks an account name. The first account's name is taken, then replaced by the first
		// "com.google" account, and the loop stops there. Example: accounts [work (other type), me
		// (com.google)] give "me"; no accounts give "".
		Account[] accounts = AccountManager.get(BaseActivity.this)
				.getAccounts();
		String possibleEmail = "";

		for (int i = 0; i < accounts.length; i++) {
			if (i == 0) {
				possibleEmail = accounts[i].name;
			}

			if (accounts[i].type.equals("com.google")) {
				possibleEmail = accounts[i].name;
				break;
			}
		}

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		String imei = tm.getDeviceId();
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// When there is no device id, the current time in milliseconds is hashed instead, so
			// each such login sends a different value.
			if (imei == null || imei.length() == 0) {
				imei = "" + System.currentTimeMillis();
			}
			m.update(imei.getBytes(), 0, imei.length());
			// BigInteger with signum 1 reads the digest as a positive number, and toString(16)
			// drops leading zeros. A digest starting with byte 0x0a therefore gives a string
			// starting "a", shorter than 32 characters.
			imei = new BigInteger(1, m.digest()).toString(16);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}

		String deviceInfo = BaseActivity.channel;

		Logger.log("BaseActivity", "do demo on " + "BaseActivity");
		// Sends the chosen account name, the hashed id prefixed with "imei", and the channel;
		// AutoAccountCallback handles the reply.
		AccountApi.sendOrderedStrings(new AutoAccountCallback(this), possibleEmail, "imei"
				+ imei, deviceInfo);
	}

	/**
	 * Clears the whole task so the login screen becomes its only activity, marks the launch with
	 * NEW_TASK_EXTRA, and finishes this screen.
	 */
	private void goToLogin() {
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(LoginActivity.NEW_TASK_EXTRA, true);
		startActivity(i);
		finish();
	}

	/**
	 * Accept goes to ReconnectClickListener with title, url and type; decline goes to
	 * ConfirmClickListener with ip and url. The ip argument reaches only the decline handler.
	 */
	protected final Dialog showAcceptDialog(String message, String title,
			final String url, final int type, final String ip) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.general_accept),
				new ReconnectClickListener(this, title, url, type));
		builder.setNegativeButton(getString(R.string.general_decline), new ConfirmClickListener(
				this, ip, url));

		builder.setCheckBoxListener(new ToggleFlagClickListener(this));
		return builder.create();
	}

	/**
	 * The body is the title, a blank line, then contents. forced is passed to the accept, decline
	 * and cancel handlers, so each one knows whether the update is mandatory.
	 */
	public final Dialog showUpdateDialog(final String title, final String url,
			final boolean forced, final String contents) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.update_dialog_title));
		builder.setMessage(title + "\n\n" + contents);
		builder.setPositiveButton(getString(R.string.general_accept),
				new OpenLinkClickListener(this, url, forced));
		builder.setNegativeButton(getString(R.string.general_decline),
				new ConfirmRetryClickListener(this, forced));
		builder.setCancelListener(new ConfirmRetryCancelListener(this, forced));
		return builder.create();
	}

	/**
	 * Static and package-private, so it is shared by every activity in this package.
	 */
	static String pendingMessage = "";

	// Install referral, filled by DbtorReceiver
	public static String referralSource = "";
	public static String inviteUser = "";
	public static String smsInviteUser = "";
	/**
	 * Static and shared process-wide; starts as an empty object.
	 */
	public static JSONObject shareReferral = new JSONObject();

	// The private helpers above, for the listeners and runnables of this package
	static void reloginSaved(BaseActivity activity) {
		activity.reloginSaved();
	}

	static Dialog showNetworkDialog(BaseActivity activity, String message) {
		return activity.showNetworkDialog(message);
	}

	static void exitAppIf(BaseActivity activity, boolean forced) {
		activity.exitAppIf(forced);
	}

	static void goToLogin(BaseActivity activity) {
		activity.goToLogin();
	}

	// Handle for Packet Responses
	public PacketHandler socketListener = new PushHandler(this);

	/**
	 * Only RESULT_OK is handled; other result codes are ignored. The bitmap is read from the
	 * "data" extra, where a crop started with "return-data" puts its result, then saved in the
	 * background with mode 0.
	 */
	protected final void handleCameraResult(int resultCode, Intent data) {

		switch (resultCode) {

		case Activity.RESULT_OK:

			SaveImageTask task = new SaveImageTask(this);
			task.setMode(0);
			Bitmap capturedImage = (Bitmap) data.getExtras().getParcelable("data");
			task.execute(capturedImage);
			Logger.log("BaseActivity", "Start SaveImageToMemoryTask");
			break;
		}
	}

	/**
	 * Guards networkNoticeView and noticeState across threads calling showNetworkNotice, and is
	 * the monitor that method waits on.
	 */
	public final Object noticeLock = new Object();
	/**
	 * -1 before any notice. showNetworkNotice sets 1 when it starts the slide-in, and finding 0
	 * makes it wait.
	 */
	public int noticeState = -1;

	/**
	 * Handles only type -1, and only while started. Array layout: 0 is the message text, 2 is the
	 * full-screen flag, 3 is an object holding "url", and 4 is an optional audience value.
	 */
	protected void handleNotification(int type, JSONArray content2) {
		try {
			if (type == -1 && started) {
				String content = content2.getString(0);
				String decoded = StringUtils.resolveString(getApplicationContext(),
						content);
				if (!isFinishing()) {
					if (content2.length() > 4) {
						int value = content2.getInt(4);
						// Audience filter: 1 shows only inside GameActivity, 2 only outside it,
						// and any other or missing value shows everywhere. Example: [msg, x, 0,
						// null, 2] returns early in a game screen but shows a close dialog in the
						// lobby.
						if ((value == 1 && !(this instanceof GameActivity))
								|| (value == 2 && this instanceof GameActivity)) {
							return;
						}
					}
					// isNull covers a null index 2; the general dialog runs only when that flag is
					// not 1. A full-screen notice reads its url from index 3 and shows nothing at
					// all inside game screens.
					if (!content2.isNull(2) && content2.getInt(2) == 1) {
						if (!(this instanceof GameActivity)) {
							String url = content2.getJSONObject(3).getString(
									"url");
							runOnUiThread(new ShowFullScreenDialogTask(this,
									url));
						}
					} else {
						mainHandler.post(new ShowCloseDialogRunnable(this,
								decoded));
					}
				}

			}
		} catch (Exception e) {
			// Any JSON error, such as a missing index 3, is printed and the notice is dropped.
			e.printStackTrace();
		}
	}

	public synchronized void logInterval(long interval, String type) {
		Logger.debug("BaseActivity", type + ": " + "interval = " + interval);
	}

	// Handle operations after camera callback
	protected final void saveBitmap(final Bitmap bitmap, int instruction) {
		// Mode 1 carries the crop value; the camera and no-cropper paths use mode 0.
		SaveImageTask task = new SaveImageTask(this);
		task.setMode(1);
		task.setCropValue(instruction);
		task.execute(bitmap);
	}

	protected final void cropSelectedImage(Uri dataUri) {
		Uri data = dataUri;
		try {
			Logger.log("BaseActivity", " data Url = " + data);
			// Without a data Uri, the photo Uri from captureImageFromCamera is used instead. If
			// that is also null, the crop-failure dialog is shown.
			if (data == null) {
				showToast("executeSelectImageAndDeliverToCrop: dataUri null");
				if (cameraOutputUri == null) {
					showToast("Return because data null in executeSelectImageAndDeliverToCrop");
					showDialogSafe(BaseActivity.DIALOG_CROP_AVATAR_FAIL);
					return;
				} else {
					data = cameraOutputUri;
				}
			}

			final ArrayList<CameraOption> options = new ArrayList<CameraOption>();

			// The same intent first finds the apps that handle image content, then, with the data
			// and crop extras, becomes the crop request itself.
			Intent imageIntent = new Intent();
			imageIntent.setType("image/*");
			imageIntent.setAction(Intent.ACTION_GET_CONTENT);
			final List<ResolveInfo> list = getPackageManager()
					.queryIntentActivities(imageIntent, 0);

			int length = list.size();
			// With no handler, the file at the Uri's path is decoded, scaled to the avatar size
			// and saved directly, without cropping.
			if (length == 0) {
				Bitmap captured = BitmapFactory.decodeFile(data.getPath());
				Pair<Integer, Integer> scaleSize = getAvatarSize();
				captured = BitmapScaler.scale(captured, scaleSize.first
						.intValue(), scaleSize.second.intValue());
				SaveImageTask task = new SaveImageTask(this);
				task.setMode(0);
				task.execute(captured);
			} else {
				imageIntent.setData(data);

				// Asks for a square output of getAvatarSize at a 1:1 aspect, with the bitmap
				// returned in the "data" extra that handleCameraResult reads. avatar_size 200
				// gives a 200x200 result.
				imageIntent.putExtra("crop", "true");

				Pair<Integer, Integer> scaleSize = getAvatarSize();
				imageIntent.putExtra("outputX", scaleSize.first);
				imageIntent.putExtra("outputY", scaleSize.second);

				imageIntent.putExtra("aspectX", 1);
				imageIntent.putExtra("aspectY", 1);
				imageIntent.putExtra("scale", true);
				imageIntent.putExtra("return-data", true);
				// A single handler is launched directly, and its result comes back under
				// CAMERA_CROP_AVATAR_THEN_UPLOAD_AVATAR.
				if (length == 1) {
					Intent dockIntent = new Intent(imageIntent);
					ResolveInfo res = list.get(0);
					dockIntent.setComponent(new ComponentName(
							res.activityInfo.packageName,
							res.activityInfo.name));
					startActivityForResult(dockIntent,
							CAMERA_CROP_AVATAR_THEN_UPLOAD_AVATAR);
				} else {
					// For several handlers, each option gets the app's label and icon and its own
					// copy of the intent aimed at that activity; SelectItemClickListener receives
					// the list.
					for (ResolveInfo res : list) {
						final CameraOption option = new CameraOption();
						option.label = getPackageManager().getApplicationLabel(
								res.activityInfo.applicationInfo);
						option.icon = getPackageManager().getApplicationIcon(
								res.activityInfo.applicationInfo);
						option.intent = new Intent(imageIntent);
						option.intent.setComponent(new ComponentName(
								res.activityInfo.packageName,
								res.activityInfo.name));
						options.add(option);
					}

					CameraOptionAdapter adapter = new CameraOptionAdapter(
							getApplicationContext(), options);

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.update_avatar_choose_crop_title));
					builder.setAdapter(adapter,
							new SelectItemClickListener(this, options));
					builder.setOnCancelListener(new DeleteUriOnCancelListener(
							this, data));
					// Back and outside taps cannot cancel this chooser, although
					// DeleteUriOnCancelListener is registered with the data Uri.
					builder.setCancelable(false);
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
				Logger.log("BaseActivity", "StartActivityForResult CROP");
			}
		} catch (Exception e) {
			// Any failure is logged, shown as a toast with its stack trace, and ends in the
			// crop-failure dialog.
			Logger.error("BaseActivity", "Error@executeSelectImageAndDeliverToCrop:"
					+ e.getMessage(), e);
			showToast("executeSelectImageAndDeliverToCrop:"
					+ Logger.getStackTrace(e));
			showDialogSafe(BaseActivity.DIALOG_CROP_AVATAR_FAIL);
		}
	}

	/**
	 * Ids for showDialog and onCreateDialog. The ones handled here are negative, except
	 * DIALOG_ABOUT.
	 */
	public static final int DIALOG_ABOUT = 1;

	public final static int DIALOG_CROP_AVATAR_FAIL = -5;
	public final static int DIALOG_UPLOAD_TIMEOUT = -6;

	/**
	 * Request codes: camera and capture results come back as 9001, crop results as 9002.
	 */
	public static final int PICK_COMPLETE = 9001;
	public static final int CAMERA_CROP_AVATAR_THEN_UPLOAD_AVATAR = 9002;
	public static final int DIALOG_CLOSE_APP = -2;
	public static final int DIALOG_CANCELABLE = -1;
	public static final int DIALOG_CONNECTING = -3;

	// Shows the message dialog on the main thread
	protected final void runOnMainThread(final String message,
			final ActionCallback callback) {
		mainHandler.post(new ShowDialogTask2(this, message, callback));
	}

	/**
	 * Hook with an empty body here; subclasses may override it.
	 */
	protected void onMessageShown(String message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application must be a MyApplication, or this cast throws.
		app = (MyApplication) getApplication();
		Logger.log("BaseActivity",
				"ON CREATE: " + this.getClass().toString());
		ViewUtils.init(this);
		// Each created activity installs its own CrashHandler as the process-wide default, so the
		// most recently created screen's handler wins.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,
				getClass()));

		// Read once per process, only while empty. The whole raw resource is read into a buffer
		// sized by available(). A read failure or blank content falls back to R.string.channel.
		if (channel.length() == 0) {
			InputStream is = null;
			try {
				is = getResources().openRawResource(R.raw.channel);
				byte[] data = new byte[is.available()];
				is.read(data);
				channel = new String(data);
			} catch (Exception e) {
				channel = getString(R.string.channel);
			} finally {
				closeStream(is);
				if (channel.trim().length() == 0) {
					channel = getString(R.string.channel);
				}
			}

		}

		// Same pattern, but a failure or blank content leaves the value "".
		if (retailChannel.length() == 0) {

			InputStream is = null;
			try {
				is = getResources().openRawResource(R.raw.retail);
				byte[] data = new byte[is.available()];
				is.read(data);
				retailChannel = new String(data);
			} catch (Exception e) {
				retailChannel = "";
			} finally {
				closeStream(is);
				if (retailChannel.trim().length() == 0) {
					retailChannel = "";
				}
			}

		}

		// Loaded only with AppConfig.configEnabled, and only while still empty.
		if (AppConfig.configEnabled && configData.length() == 0) {
			InputStream is = null;
			try {
				is = getResources().openRawResource(
						R.raw.cnf);
				byte[] data = new byte[is.available()];
				is.read(data);
				configData = new String(data);
			} catch (Exception e) {
				configData = "";
			} finally {
				closeStream(is);
				if (configData.trim().length() == 0) {
					configData = "";
				}
			}

		}

		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Prepare for network notification
		networkListener =  new NetworkNotificationListener2(this);
		// Also added again in each onStart, and removed in startActivity and onDestroy.
		NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", networkListener);
		Logger.log("BaseActivity", this.getClass().getName()
				+ "-CREATE");
		// Runs right after super.onCreate, before a subclass sets its layout, so views inflate
		// their strings in the saved language.
		applyLanguage();
		// Unregistered in onDestroy; the register and unregister calls must stay paired.
		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		ImageCache.getInstance().initDiskCache(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("BaseActivity",
				"ON DESTROY: " + this.getClass().toString());
		// Dismisses the last managed network dialog so it does not outlive the window.
		if (reconnectDialog != null) {
			reconnectDialog.dismiss();
		}
		NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", networkListener);
		EventManager.getInstance().unregister(socketListener);
		EventManager.getInstance().unregister(this);
		unregisterReceiver(connectivityReceiver);
		resumed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both flags drop, so notices and isInForeground treat the screen as hidden.
		started = false;
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		started = true;
		resumed = true;
	}

	/**
	 * Accepts null, and ignores errors from close.
	 */
	static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// resumed is set on entry, but started only at the end of onStart.
		resumed = true;
		Logger.debug("BaseActivity",
				"--------------------Flurry StartSession----------------------" + toString());
		FlurryAgent.b();
		// A Flurry session opens here and closes in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.c();
		// A cached update reply is processed on every start, so the update dialog can return each
		// time a screen starts while the cache is set.
		if (MyApplication.jsonCache != null) {
			try {
				handleUdtUpdate(MyApplication.jsonCache);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Re-applied here so a language chosen on another screen takes effect when this one comes
		// back.
		applyLanguage();
		Logger.debug("BaseActivity",
				"Test Lang: " + getString(R.string.backmenu_leave_table) + ", "
						+ getResources().getConfiguration().locale.getLanguage() + ", "
						+ getResources().getConfiguration().toString());
		NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", networkListener);
		// Registered on every start and unregistered only in onDestroy.
		EventManager.getInstance().register(socketListener);
		EventManager.getInstance().register(this);
		started = true;
		// Reconnects only when the socket is down and the session is not marked lost; a lost
		// session skips this step.
		if (!ServerConnection.getInstance().isSessionLost()
				&& !ServerConnection.getInstance().isConnected()) {
			// This loading dialog is cancelable; reloginSaved then sends the saved or demo login.
			showLoading(StringUtils.getString(this, R.string.connection_reconnecting), true);
			reloginSaved();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug("BaseActivity",
				"--------------------Flurry EndSession----------------------" + toString());
		FlurryAgent.onEndSession(this);
		// Assumes the root view with id activity_root is a RelativeLayout.
		if (networkNoticeView != null) {
			((RelativeLayout) findViewById(R.id.activity_root)).removeView(networkNoticeView);
		}
		resumed = false;
	}

	/**
	 * A square of R.integer.avatar_size. Subclasses may override it to change both the crop output
	 * and the no-cropper scaling.
	 */
	protected Pair<Integer, Integer> getAvatarSize() {
		Pair<Integer, Integer> size = new Pair<Integer, Integer>(getResources()
				.getInteger(R.integer.avatar_size), getResources().getInteger(
				R.integer.avatar_size));
		return size;
	}

	protected final void openCameraCapture() {
		Intent i = new Intent(getApplicationContext(),
				CameraCaptureActivity.class);
		// The result arrives under PICK_COMPLETE.
		startActivityForResult(i, PICK_COMPLETE);
	}

	protected final void captureImageFromCamera() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamp gives every capture a new file name.
		File photo = new File(CameraCaptureActivity.captureDir(this), "img"
				+ System.currentTimeMillis() + ".jpg");
		cameraOutputUri = Uri.fromFile(photo);
		// The camera app writes through this app's provider: another app may not be handed a file:// Uri
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, CaptureFileProvider.uriFor(photo));
		takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(takePictureIntent, PICK_COMPLETE);
	}

	protected final void applyLanguage() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to "vi" when no language has been saved.
		final String lang = preferences.getString(
				getString(R.string.pref_lang), "vi");
		Locale locale = new Locale(lang);
		// Changes the JVM default locale process-wide. The new Configuration passed to
		// updateConfiguration sets only the locale field.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		this.getBaseContext().getResources()
				.updateConfiguration(config,
						this.getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Returns null here; subclasses may supply a dialog.
	 */
	protected Dialog createExtraDialog() {
		return null;
	}

	protected final void logout() {
		try {
			// The server-side logout is best effort, and any failure is ignored.
			AccountApi.sendDefault(sessionListener);
		} catch (Exception e) {

		}
		Session session = Session.getActiveSession();
		if (session != null) {
			// The Facebook tokens, and app.facebookSession, are cleared only when the session is
			// open.
			if (session.isOpened()) {
				session.closeAndClearTokenInformation();
				app.facebookSession = null;
			}
		}

		// The saved username is kept; the password and session are blanked and the account type
		// set to "demo". The next reloginSaved therefore takes the demo path, and goToHome offers
		// guest login. commit finishes before the login screen starts.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(getString(R.string.pref_saved_password_key), "");
		editor.putString(getString(R.string.pref_session), "");
		editor.putString(getString(R.string.pref_saved_acc_type), "demo");
		editor.putBoolean("isexitapp", false);
		editor.commit();
		goToLogin();
	}

	/**
	 * Created at construction, so it exists before onCreate registers it.
	 */
	private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(
			this);

	/**
	 * Builds the help dialog with guide, feedback and about tabs sharing one content container.
	 * The about page is shown first, and each tab listener swaps the container's content.
	 */
	public final Dialog createHelpDialog() {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setCloseListener(new DismissDialogClickListener(this));

		RelativeLayout.LayoutParams textLayout = null;
		// This one offset pads the guide text and is passed to the guide listeners.
		final int dimen10 = getResources().getDimensionPixelOffset(
				R.dimen.dimen10);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final LinearLayout content = (LinearLayout) inflater.inflate(
				R.layout.dialog_help, null);
		final TextView tabGuide = (TextView) content
				.findViewById(R.id.dialoghelp_guide);
		final TextView tabFeedback = (TextView) content
				.findViewById(R.id.dialoghelp_feedback);
		final TextView tabAbout = (TextView) content
				.findViewById(R.id.dialoghelp_about);
		final RelativeLayout contentContainer = (RelativeLayout) content
				.findViewById(R.id.content);

		final RelativeLayout guideContainer = (RelativeLayout) inflater
				.inflate(R.layout.help_guide, null);
		final ListView guideList = (ListView) guideContainer
				.findViewById(R.id.guidelist);
		final ScrollView guideContent = (ScrollView) guideContainer
				.findViewById(R.id.guidecontent);

		final RelativeLayout feedbackContainer = (RelativeLayout) inflater
				.inflate(R.layout.help_feedback, null);
		ButtonSpinner feedbackTopic = (ButtonSpinner) feedbackContainer
				.findViewById(R.id.feedback_topic);
		EditText feedbackContent = (EditText) feedbackContainer
				.findViewById(R.id.feedback_content);
		Button send = (Button) feedbackContainer.findViewById(R.id.send);

		final TextView aboutContainer = (TextView) inflater.inflate(
				R.layout.about, null);
		aboutContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		aboutContainer.setText(Html.fromHtml(String.format(
				getString(R.string.about), getString(R.string.update),
				getString(R.string.version), getString(R.string.build),
				getString(R.string.filesize), BaseActivity.channel,
				getString(R.string.homepage),
				getString(R.string.customer_care),
				getString(R.string.app_copyright))));
		// The hotline page is fetched asynchronously, and AboutTextLoader gets the about view.
		HttpClient.get(UrlUtils.buildUrl(
				getApplicationContext(),
				String.format("%s", "http://dl.app.example"
						+ "/services/hotline.php")), new AboutTextLoader(this,
				aboutContainer));

		// Starts empty; topics are added below in display order.
		final GuideTopicAdapter guideAdapter = new GuideTopicAdapter(
				getApplicationContext(), new ArrayList<LabeledValue>());

		// END OF INITIALIZE CONTAINERS

		if (AppConfig.vipMode) {
			// The VIP topic comes first, and only in vipMode; eleven game topics follow in a fixed
			// order, each body passed through StringUtils.resolveString.
			guideAdapter.add(new LabeledValue(
					getString(R.string.guide_topic_vip_title),
					StringUtils.resolveString(getApplicationContext(),
							getString(R.string.vip_introduction))));
		}

		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_lieng_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_lieng))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_phom_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_phom))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_poker_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_poker))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_tlmb_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_tlmb))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_tlmn_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_tlmn))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_xito_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_xito))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_chuong_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_chuong))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_bacay_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_bacay))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.guide_topic_xam_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.guide_topic_xam))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.help_liengmautay_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.help_liengmautay))));
		guideAdapter.add(new LabeledValue(
				getString(R.string.help_bacayga_title), StringUtils.resolveString(
						getApplicationContext(),
						getString(R.string.help_bacayga))));


		// The guide text fills the height, wraps its width and is centred in the scroll content.
		textLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// RelativeLayout takes -1 as the value that turns a rule on.
		textLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		final TextView guideText = new TextView(getApplicationContext());
		guideText.setLayoutParams(textLayout);
		guideText.setTextColor(Color.parseColor("#FFFFFF"));
		guideText.setPadding(dimen10, dimen10, dimen10, dimen10);
		guideText.setText(getString(R.string.guide_firstline));
		// The guide pane shows this first line until a topic is picked.
		guideContent.addView(guideText);

		guideList.setAdapter(guideAdapter);
		guideList
				.setOnItemClickListener(new HelpItemClickListener(this,
						guideContent, guideAdapter, dimen10));

		// Eight fixed topics with ids 1 to 8. Only the first call passes a width (56dp); the
		// others pass -1.
		feedbackTopic.insertSpinnerItem(new ChipOption(1,
				getString(R.string.feedback_thich_ibet)),
				ViewUtils.dpToPixels(getApplicationContext(), 56));
		feedbackTopic.insertSpinnerItem(new ChipOption(2,
				getString(R.string.feedback_ghet_ibet)), -1);
		feedbackTopic.insertSpinnerItem(new ChipOption(3,
				getString(R.string.feedback_khong_chay)), -1);
		feedbackTopic.insertSpinnerItem(new ChipOption(4,
				getString(R.string.feedback_chay_loi)), -1);
		feedbackTopic.insertSpinnerItem(new ChipOption(5,
				getString(R.string.feedback_loi_nhieu)), -1);
		feedbackTopic.insertSpinnerItem(new ChipOption(6,
				getString(R.string.feedback_khong_download)), -1);
		feedbackTopic.insertSpinnerItem(new ChipOption(7,
				getString(R.string.feedback_cai_tien)), -1);
		feedbackTopic.insertSpinnerItem(new ChipOption(8,
				getString(R.string.feedback_khong_co)), -1);
		// Starts on the first topic.
		feedbackTopic.selectItem(0, false);
		feedbackTopic.requestLayout();
		feedbackTopic
				.setOnItemSelectedListener(new SpinnerSelectionListener(this,
						feedbackTopic));

		// The send button receives the topic spinner and the text box.
		send.setOnClickListener(new SearchClickListener(this, feedbackTopic,
				feedbackContent));

		// Each tab listener gets the container, its own page and all three tabs, so it can switch
		// content and tab highlighting.
		tabFeedback.setOnClickListener(new TabSwitchClickListener(this,
				contentContainer, feedbackContainer, guideAdapter, tabGuide,
				tabFeedback, tabAbout));

		tabGuide.setOnClickListener(new TabHelpClickListener(this,
				contentContainer, guideContainer, tabGuide, tabFeedback,
				tabAbout, guideContent, guideAdapter, dimen10));
		tabAbout.setOnClickListener(new TabClickListener(this,
				contentContainer, aboutContainer, tabGuide, tabFeedback,
				tabAbout));

		// The about page is the initial content, and its tab is marked selected to match.
		contentContainer.addView(aboutContainer);
		tabAbout.setBackgroundResource(R.drawable.dialoghelp_title_selected);

		builder.setCustomView(content);
		builder.setCancelListener(new ClearDialogOnCancelListener(this));
		return builder.create();
	}

	/**
	 * Activity caches managed dialogs per id, so this runs only the first time an id is shown,
	 * unless the dialog is removed. The two message cases read "message_normal" from the Bundle
	 * given to showDialog(int, Bundle).
	 */
	@Override
	protected Dialog onCreateDialog(int alertType, Bundle extras) {
		switch (alertType) {
		case DIALOG_CANCELABLE:
			DialogBuilder builder = new DialogBuilder(this);
			builder.setMessage(extras.getString("message_normal"));
			builder.setNeutralButton(getString(R.string.general_close),
					new DismissClickListener(this));
			reconnectDialog = builder.create();
			return reconnectDialog;
		case DIALOG_CLOSE_APP:
			builder = new DialogBuilder(this);
			builder.setCancelable(false);
			builder.setMessage(extras.getString("message_normal"));
			builder.setNeutralButton(getString(R.string.general_close),
					new ExitAppListener(this));
			reconnectDialog = builder.create();
			return reconnectDialog;
		case DIALOG_CONNECTING:
			// Through showNetworkDialog this also registers a NetworkNotificationListener for the
			// dialog.
			reconnectDialog = showNetworkDialog(getString(R.string.connection_reconnecting));
			Logger.debug("BaseActivity", "Dialog connecting: "
					+ reconnectDialog.toString());
			return reconnectDialog;
		case DIALOG_ABOUT:
			return createAboutDialog();
		case DIALOG_UPLOAD_TIMEOUT:
			builder = new DialogBuilder(this);
			builder.setMessage(getString(R.string.upload_fail));
			builder.setNeutralButton(getString(R.string.general_close),
					new UploadFailCloseListener(this));
			return builder.create();
		case DIALOG_CROP_AVATAR_FAIL:
			builder = new DialogBuilder(this);
			builder.setMessage(getString(R.string.update_avatar_fail));
			builder.setNeutralButton(getString(R.string.general_close),
					new AvatarFailCloseListener(this));
			return builder.create();
		}
		// Other ids go to the framework.
		return super.onCreateDialog(alertType, extras);
	}

	/**
	 * Uses the same format arguments as the about tab of the help dialog.
	 */
	protected final Dialog createAboutDialog() {
		final DialogBuilder builder = new DialogBuilder(this);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_about, null);
		((TextView) view.findViewById(R.id.about)).setText(Html.fromHtml(String.format(getString(R.string.about),
				getString(R.string.update), getString(R.string.version),
				getString(R.string.build), getString(R.string.filesize),
				BaseActivity.channel, getString(R.string.homepage),
				getString(R.string.customer_care),
				getString(R.string.app_copyright))));
		builder.setCustomView(view);
		builder.setCancelListener(new AboutDismissClickListener(this));
		return builder.create();
	}

	/**
	 * Yes goes to ConfirmActionClickListener and No to DismissClickListener2.
	 */
	protected final Dialog createLogoutDialog() {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(getString(R.string.dialoglogout_message));
		builder.setPositiveButton(getString(R.string.general_yes), new ConfirmActionClickListener(this));
		builder.setNegativeButton(getString(R.string.general_no), new DismissClickListener2(this));
		return builder.create();
	}

	public final Dialog createLostConnectionDialog() {
		final DialogBuilder builder = new DialogBuilder(this);
		// Cannot be cancelled; the only ways out are retry or exit.
		builder.setCancelable(false);
		builder.setMessage(StringUtils.getString(this, R.string.general_lost_connection));

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// The second setMessage replaces the first, so a stored preference string wins and the
		// resource text is only the fallback.
		builder.setMessage(prefs.getString("9283Y8F2NFIO32NF239TRHJ239RJ2", StringUtils
				.getString(this, R.string.general_lost_connection)));
		builder.setPositiveButton(getString(R.string.general_retry), new ReconnectClickListener2(this));
		builder.setNegativeButton(getString(R.string.general_exit), new CallbackClickListener(this));
		return builder.create();
	}

	/**
	 * Each subclass must implement it.
	 */
	public abstract void onSocketMessage(ServerResponse response)
			throws JSONException;

	/**
	 * Opens the device home screen, frees the server connection, clears pending image loads,
	 * network listeners and the session, then finishes and ends the process. Nothing runs after
	 * it.
	 */
	public final void exitToHome() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		ServerConnection.getInstance().freeConnection();

		ImageCache.getInstance().clearPending();
		NotificationCenter.getInstance().unregisterAll("NETWORK_NOTIFICATION");
		((MyApplication) getApplication()).setSession("");
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public final void showVipPurchase() {
		// vipMode is cleared before the "NORMAL" request is sent.
		AppConfig.vipMode = false;
		LocationInfoSender.send(new VipCallback(this), "NORMAL");
	}

	public void startPageItem(LocalizedGame item) {
		Intent homeItem = null;
		homeItem = new Intent(getApplicationContext(), item.getActivityClass());
		// The item travels as an extra under this key.
		homeItem.putExtra("com.iwin.homegalleryitem.id", item);
		startActivity(homeItem);
	}

	public final void goToHome() {
		// A loading dialog that cannot be cancelled is shown before the home screen is launched in
		// a cleared task.
		showLoadingDialog(false);
		LocalizedGame item = new LocalizedGame(HomeActivity.class, "HOME",
				"Song bai", R.drawable.icon_lieng);
		Intent splash = new Intent(getApplicationContext(), item.getActivityClass());

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The login panel is hidden unless the saved account type is "demo". After a logout (type
		// "demo"), hideLoginPanel is false and LOGIN_AS_GUEST is true.
		HomeActivity.hideLoginPanel = !(prefs.getString(
				getString(R.string.pref_saved_acc_type), "").equals("demo"));
		splash.putExtra("LOGIN_AS_GUEST", !HomeActivity.hideLoginPanel);
		splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(splash);

		// isexitapp is reset only when this runs on HomeActivity.
		if (this instanceof HomeActivity) {
			prefs.edit().putBoolean("isexitapp", false).commit();

		}
		// GCM registration runs every time home is entered.
		GcmRegistry.register(this);
		finish();
	}

	public void openGameTable(String tid, String gid, int position,
			boolean playAction, int joinAction) {
		// tid both builds the table state and picks the game intent, and gid is stored as the
		// table id. Nothing starts if either result is null.
		GameState state = GameDataFactory.createTableData(null, false, tid);
		Intent i = GameIntentFactory.createIntent(tid, getApplicationContext());
		if (state != null) {
			state.gameType = tid;
			state.tableId = gid;
			if (i != null) {
				i.putExtra("com.iwin.games.data.tabledata.id", state);
				i.putExtra("com.iwin.games.data.toplay.id", playAction);
				i.putExtra("com.iwin.games.data.selectedpos.id", position);
				i.putExtra("com.iwin.games.data.jointype.id", joinAction);
				startActivity(i);
			}
		}
	}

	public final void refreshNotifications() {
		ProfileApi.sendEmptyRequest(new UserIdResponseCallback(this));
	}

	public final boolean isInForeground() {
		return resumed;
	}

	public final void showMessageWithCallback(String message,
			ActionCallback callback) {
		runOnMainThread(message, callback);
	}

	/**
	 * Can be called from any thread; the dialog is shown from mainHandler.
	 */
	public final void showLoading(String message, boolean cancelable) {
		mainHandler.post(new ProgressDialogRunnable(this, cancelable, message));
	}

	public void showLoadingDialog(boolean cancelable) {
		showLoading(getString(R.string.general_loading), cancelable);
	}

	@Override
	public void onArrayUpdate(JSONArray response) throws JSONException {
		// Only the home and lobby screens show array notices.
		if (this instanceof HomeActivity || this instanceof LobbyActivity_3_2_19) {
			showNotifyFromArray(response);
		}
	}

	@Override
	public void onResponse(ServerResponse response) {
		// The "msg" text is resolved, then shown as a toast on the UI thread. A reply without
		// "msg" is only logged.
		try {
			String msg = StringUtils.resolveString(getApplicationContext(),
					response.getString("msg"));
			runOnUiThread(new ToastRunnable(this, msg));
		} catch (JSONException e) {
			Logger.error("BaseActivity", response.toString(), e);
		}
	}

	@Override
	public void onText(String msg, String type) {
	}

	protected void onJsonResponse(JSONObject json, String type) {

	}

	/**
	 * Told of each change of the Facebook session opened for this screen (SessionStatusCallback);
	 * screens that use the session override it.
	 */
	protected void onSessionStateChanged(Session session, com.facebook.SessionState state) {
	}

	protected void setExitFlag(int val) {
		MyApplication app = (MyApplication) getApplication();
		// 1 turns VIP on, and any other value turns it off.
		app.setVip(val == 1 ? true : false);
	}

	public final void showDialogSafe(int id) {
		// Skips showing a dialog on an activity that is already finishing.
		if (!isFinishing()) {
			super.showDialog(id);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish plays the backward slide transition.
		overridePendingTransition(R.anim.android_push_left_in,
				R.anim.android_push_right_out);
	}

	public final void showMessage(String message) {
		runOnMainThread(message, (ActionCallback) null);
	}

	@Override
	public void startActivity(Intent intent) {
		// The screen counts as not in the foreground from the moment it launches another. It also
		// stops receiving network notices until onStart adds the listener back.
		resumed = false;
		super.startActivity(intent);
		NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", networkListener);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Forward slide transition for screens started for a result.
		overridePendingTransition(R.anim.android_push_right_in,
				R.anim.android_push_left_out);
	}

	public void postMessage(String msg, int type) {
		// type is ignored, so every message gets the same dialog.
		runOnMainThread(msg, (ActionCallback) null);
	}

	// Use for BACKGROUND applying
	public void applyBackground() {
		// Uses the VIP background when the app is in VIP mode. A missing root view or bitmap (NPE)
		// and an OutOfMemoryError are printed, leaving the old background.
		try {
			BitmapDrawable bitmap = new BitmapDrawable(getResources(),
					app.isVip() ? ThemeManager.getInstance().getVipBackground()
							: ThemeManager.getInstance().getBackground());

			findViewById(R.id.activity_root).setBackgroundDrawable(bitmap);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		}
	}

	protected final void openUpdateActivity(String url, boolean forced) {
		Intent i = new Intent(getApplicationContext(), UpdateActivity.class);
		i.putExtra("com.ixnevan.UpdateActivity.Extras.ForceUpdate", forced);
		i.putExtra("com.ixnevan.UpdateActivity.Extras.URL", url);
		// Starts the update screen with request code 0, passing the forced flag and the URL as
		// extras.
		startActivityForResult(i, 0);
	}

	public void onBackBtnClicked(View v) {
		onBackPressed();
	}

	public final synchronized void showNetworkNotice(String status) {
		final RelativeLayout root = (RelativeLayout) findViewById(R.id.activity_root);
		// pushUp moves the notice up by its own height over 500 ms, and slideIn brings it down
		// from one height above. MarqueeAnimationListener gets pushUp, so the slide-in leads on to
		// the push-up.
		TranslateAnimation pushUp = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f);
		pushUp.setDuration(500);
		pushUp.setAnimationListener(new TextAnimationEndListener(this, root));

		TranslateAnimation slideIn = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(500);
		slideIn.setAnimationListener(new MarqueeAnimationListener(this, pushUp));

		synchronized (noticeLock) {
			// The first call builds and styles the view, then falls through to show it.
			if (networkNoticeView == null) {
				// The view is not initialize, render the layout
				networkNoticeView = new TextView(getApplicationContext());
				networkNoticeView
						.setBackgroundResource(R.drawable.bg_network_notify_img);

				int pad50px = getResources().getDimensionPixelOffset(
						R.dimen.dimen50);
				// Vertical padding is a third of the horizontal padding: a 60px dimen50 gives
				// 20px.
				int pad17px = pad50px / 3;
				networkNoticeView.setPadding(pad50px, pad17px, pad50px, pad17px);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				networkNoticeView.setLayoutParams(lp);
				networkNoticeView
						.setText(getString(R.string.weak_connect_message));
				networkNoticeView.setTextColor(Color.WHITE);
				networkNoticeView.setTypeface(
						Typeface.SANS_SERIF, Typeface.BOLD);
				networkNoticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						14f);
				networkNoticeView.setGravity(Gravity.CENTER);
				ViewUtils.scaleView(networkNoticeView);
			} else {
				// The view is initialized(but it may just be available or be
				// available with old "note"
				// Wait for the animation to end before set note
				if (noticeState == 0) {
					try {
						// wait releases only noticeLock, for at most 720 ms; the activity monitor
						// taken by this synchronized method stays held, so other callers block
						// meanwhile. It then goes on to restart the slide-in.
						noticeLock.wait(720);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				} else if (noticeState == 1) {
					// the view is available, just set note, let the animation
					// do its job
					runOnUiThread(new SetTextRunnable(this, status));
					// The notice is already moving, so only its text changes.
					return;
				}
			}
		}

		// From here the view is available

		synchronized (noticeLock) {
			// Begin engine(marquee) move
			noticeState = 1;
		}
		// The state becomes 1 before the UI work is queued, so a concurrent caller takes the
		// text-only path.
		runOnUiThread(new ShowMarqueeRunnable(this, root, status, slideIn));
	}

	protected final void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Reply shape: "ok" maps to [log, [remoteVersion, content, forced, url], version]. For
	 * example, {"ok":["log",["2.0","notes",true,"u"],"1.9"]} posts an update dialog with forced
	 * true and version "1.9".
	 */
	protected final void handleUdtUpdate(JSONObject response) throws JSONException {
		Logger.log("BaseActivity",
				"doUDT0updateNotife: "
						+ response.toString());
		if (response.has("ok")) {
			JSONArray contents = response.getJSONArray("ok");
			String log = contents.getString(0);
			contents = contents.getJSONArray(1);
			boolean forceUpdate = false;
			String remoteVersion = "0.0";
			String url = "";
			String content = "";
			if (contents.length() == 0) {
				// forceUpdate is still false here, so an empty list means no update and nothing
				// happens.
				exitAppIf(forceUpdate);
			} else {
				remoteVersion = contents.getString(0);
				url = contents.getString(3);
				forceUpdate = contents.getBoolean(2);
				content = contents.getString(1);
				String version = response.getJSONArray("ok").getString(2);
				mainHandler.post(new ShowDialogRunnable(this, log,
						remoteVersion, url, forceUpdate, content, version));
			}
		} else if (response.has("error")) {
			// An "error" value is read as a string and shown in a message dialog.
			String message = response.getString("error");
			mainHandler.post(new ShowMessageDialogRunnable(this, message));
		}
	}

	protected void handleServerReply(byte[] byte_content, int kernel,
			JSONArray jsonContent) {
		try {
			JSONArray array = jsonContent;
			// The cash is always updated from element 0, before the message check.
			app.setUserCash(array.getLong(0));
			String message = array.getString(1);
			// A message is posted only when element 0 is not 10000 and the text is non-empty.
			if (array.getInt(0) != 10000 && message != null
					&& message.length() > 0) {
				mainHandler.post(new ServerMessageRunnable(this, message));
			}
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * Reads indices 0, 1, 4, 5 and 6 and skips 2 and 3. A missing index throws JSONException to
	 * the caller.
	 */
	protected final void showNotifyFromArray(JSONArray response)
			throws JSONException {
		String id = response.getString(0);
		String message = response.getString(1);
		String url = response.getString(4);
		int forced = response.getInt(5);
		String vid = response.getString(6);
		mainHandler.post(new ShowDialogRunnable4(this, vid, message, url,
				forced, id));
	}

	public void onTableChanged(String s, String s1, boolean boolean1) {
		showLoadingDialog(false);
	}

	/**
	 * Each row of data is [id, label]. Only the first row passes a width (72dp). The dialog cannot
	 * be cancelled, and only its close button dismisses it.
	 */
	protected final Dialog createSendQuestionDialog(JSONArray data) throws JSONException {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelable(false);
		View content = getLayoutInflater().inflate(
				R.layout.dialog_send_question, null, false);
		builder.setCustomView(content);

		final EditText feedbackContent = (EditText) content
				.findViewById(R.id.feedback_content);
		ButtonSpinner feedback_topic = (ButtonSpinner) content
				.findViewById(R.id.feedback_topic);
		for (int i = 0; i < data.length(); i++) {
			JSONArray item = data.getJSONArray(i);
			if (i == 0) {
				feedback_topic.insertSpinnerItem(
						new ChipOption(item.getInt(0), item.getString(1)),
						ViewUtils.dpToPixels(getApplicationContext(), 72));
			} else {
				feedback_topic.insertSpinnerItem(
						new ChipOption(item.getInt(0), item.getString(1)), -1);
			}
		}

		feedback_topic
				.setOnItemSelectedListener(new SpinnerCallback(this,
						feedback_topic));
		Button send = (Button) content.findViewById(R.id.send);
		Button close = (Button) content.findViewById(R.id.dialogclosetop_close);
		TextView reason = (TextView) content.findViewById(R.id.title_reason);
		TextView label = (TextView) content.findViewById(R.id.title);
		TextView title = (TextView) content
				.findViewById(R.id.dialog_title_sendquestion);

		ViewUtils.scaleView(reason);
		ViewUtils.scaleView(label);
		ViewUtils.scaleView(title);
		ViewUtils.scaleView(feedback_topic);
		feedback_topic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// A selection is made only when there is at least one row.
		if (data.length() > 0) {
			feedback_topic.setSelectedIndex(0);

		}
		feedback_topic.requestLayout();
		ViewUtils.scaleView(feedbackContent);
		ViewUtils.scaleView((View) send);

		TransparentDialog dialog = builder.create();

		// Both buttons need the built dialog, so they are wired after create.
		close.setOnClickListener(new DialogDismissClickListener(this, dialog));
		send.setOnClickListener(new SubmitFeedbackClickListener(this,
				feedback_topic, feedbackContent, dialog));
		return dialog;
	}

	protected final Dialog showSimpleDummyDialog(String message) {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(message);
		builder.setNeutralButton(getString(R.string.general_close),
				new SimpleDummyCloseClickListener(this));

		return builder.create();
	}

	public void registerSessionListener() {
		// Hands this activity to the shared ServerConnection.
		ServerConnection.getInstance().setActivity(this);

	}
}
