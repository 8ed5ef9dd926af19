package com.ixnevan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lớp cơ sở cho các Activity nằm ngoài trò chơi.
 */
public abstract class BaseActivityOutGame extends BaseActivity {
	/** Khung container. */
	protected RelativeLayout rootLayout;
	/** Nút setting. */
	protected ImageButton settingsButton;
	/** Content container. */
	protected ViewStub contentStub;
	/** Nút quay lại. */
	protected ImageButton backButton;
	/** Nút trang chủ. */
	protected ImageButton homeButton;

	/**
	 * This receiver is registered in onCreate and unregistered in onDestroy. Both calls must use
	 * this same instance, or unregisterReceiver throws IllegalArgumentException.
	 */
	protected BroadcastReceiver languageReceiver = new OutGameReceiver(this);

	/**
	 * Handles the server reply to a sent feedback: closes the feedback dialog on
	 * success and shows the first returned message.
	 */
	void executeSendFeedbackResult(ServerResponse response) {
		// A reply holds either an "ok" array or an "error" array, and only the first message of it
		// is shown. A reply with neither key is dropped silently. An empty array makes
		// getString(0) throw, so the error is only logged.
		try {
			JSONArray messages;
			if (response.has("ok")) {
				messages = response.getJSONArray("ok");
				// Only a success closes the feedback dialog. Clearing the field makes a later
				// reply skip the dismiss.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			} else {
				if (!response.has("error")) {
					return;
				}
				messages = response.getJSONArray("error");
			}
			String message = messages.getString(0);
			mainHandler.post(new OutGameFeedbackResultTask(this, message));
		} catch (Exception e) {
			Logger.error("BaseActivityOutGame", "Error@executeSendFeedbackResult:" + e.getMessage(), e);
		}
	}

	/**
	 * Inflates the given layout into the content frame.
	 * 
	 * @param layoutResId
	 *            : the resource id of UI layout to place in the content frame
	 */
	protected final void inflateContent(int layoutResId) {
		// A ViewStub inflates once; a second call throws IllegalStateException. Call this once,
		// after onCreate has set contentStub.
		contentStub.setLayoutResource(layoutResId);
		contentStub.inflate();
	}

	/** Override this method to modify the content of the activity */
	protected abstract void setupContent();

	@Override
	public void onSocketMessage(final ServerResponse serverRes) throws JSONException {
		mainHandler.post(new OutGameResponseTask(this, serverRes));
	}

	/**
	 * Cài đặt background cho activity. Cũng có thể override nếu activity muốn
	 * sử dụng background riêng.
	 */
	public void applyBackground() {
		// A missing activity_root (NullPointerException) or a failed bitmap load
		// (OutOfMemoryError) is printed and swallowed. The previous background stays.
		try {
			findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		}
	}

	/**
	 * Tạo dialog
	 */
	protected Dialog createMessageDialog(final String msg, final ActionCallback callback) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(msg);
		String okTitle = getResources().getString(R.string.general_close);
		builder.setNeutralButton(okTitle, new DialogOkListener(this, callback));
		return builder.create();
	}

	// ********** NAVIGATION **********
	/**
	 * Hiển thị dialog trợ giúp.
	 */
	protected final void reloginSaved() {
		// A dialog is not shown on a finishing activity, since its window may already be going
		// away.
		if (!this.isFinishing()) {
			loadingDialog = createHelpDialog();
			loadingDialog.show();
		}
	}

	/**
	 * Mở màn hình cài đặt.
	 */
	protected final void loginAsDemo() {
		// Request code 9003 must match the case in onActivityResult that reads the logout flag.
		startActivityForResult(new Intent(getApplicationContext(), PreferencesActivity.class), 9003);

		overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
	}

	/*********************************************************************************************
	 **************************** GENENERAL ACTIVITY LIFECYCLE IMPLEMENTATION ****************************
	 ************************************************************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 9003 is acted on; every other result is ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// return from setting
			switch (requestCode) {
			case 9003:
				// data is read without a null check, so the settings screen must return an Intent
				// with RESULT_OK.
				boolean logOut = data.getBooleanExtra("com.ixnevan.preferences.logout", false);
				if (logOut) {
					logout();
				}
				break;
			}

			break;
		default:
			// result cancel
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through the override below, so applyBackground runs right after the base
		// layout is set.
		setContentView(R.layout.base_outgame_activity);

		// These ids must exist in base_outgame_activity. homeButton is not looked up here and
		// stays null unless a subclass sets it.
		rootLayout = (RelativeLayout) findViewById(R.id.activity_root);
		settingsButton = (ImageButton) findViewById(R.id.btn_base_setting);
		contentStub = (ViewStub) findViewById(R.id.content);
		backButton = (ImageButton) findViewById(R.id.btn_base_back);

		ViewUtils.scaleView(settingsButton);
		ViewUtils.scaleView(backButton);

		settingsButton.setOnClickListener(new OutGameClickListener(this));
		backButton.setOnClickListener(new OutGameBackClickListener(this));
		registerReceiver(languageReceiver, new IntentFilter("com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(languageReceiver);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every layout set on this activity, including a subclass's, gets the background applied
		// again.
		super.setContentView(layoutResID);
		applyBackground();
	}

	/***************************** END GENENERAL ACTIVITY LIFECYCLE IMPLEMENTATION *****************************/

}
