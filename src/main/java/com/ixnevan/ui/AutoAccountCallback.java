/*
 * Handles the server reply to an automatic account request. On success it reads a user name and
 * password from the "ok" array and sends them as registration info, with a LoginSuccessCallback to
 * finish the login. On error it hides the loading dialog and shows a message whose callback
 * restarts the app.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Auto account callback.
 */
final class AutoAccountCallback implements ResponseCallback {
	
	/** Outer activity. */
	final BaseActivity activity;
	
	/**
	 * Create with activity. 
	 * @param ga activity
	 */
	AutoAccountCallback(BaseActivity ga) {
		super();
		this.activity = ga;
	}
	
	@Override
	public final void onGameError(String message, int code,
			String reason) {
		
	}

	@Override
	public final void onError(String message, int code) {
		// Hiding the loading dialog is posted to the main handler rather than called directly, so
		// it runs on that handler's thread.
		this.activity.mainHandler.post(new DismissLoadingRunnable(this));			
		this.activity.showMessageWithCallback(this.activity.getString(R.string.login_auto_creat_acc_error),
			new RestartAppAction(this));
	}

	@Override
	public final void onSuccess(ServerResponse serverResponse)
		throws JSONException {			
		JSONArray responseObj = serverResponse.getJSONArray("ok");
		try {
			// Index 0 is the user name and index 1 the password. Any exception here, including a
			// missing index, is swallowed, so no registration is sent and no message is shown.
			final String user = responseObj.getString(0);
			final String pass = responseObj.getString(1);
			AccountApi.sendRegistrationInfo(new LoginSuccessCallback(this.activity,
				(MyApplication) this.activity.getApplication(), user, pass), user, pass,
					this.activity.getApplicationContext());
		} catch (Exception e) {}
	}				
}
