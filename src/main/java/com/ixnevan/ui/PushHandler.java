/*
 * Routes pushed server packets to a BaseActivity by command header and sid. Array packets cover
 * forced logout, confirm requests, notifications and server replies. Object packets cover profile,
 * update notifications and server messages. Dialog work is posted to the activity's mainHandler as
 * ForcedLogoutRunnable or ConfirmDialogRunnable, while the other cases call activity methods
 * directly on the calling thread. Headers and sids that match no branch are ignored.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.net.PacketHandler;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushHandler implements PacketHandler {

	final BaseActivity activity;

	PushHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onArrayPacket(byte[] cmdHeader, int sid, final JSONArray data) {
		if (StringUtils.isEqual(cmdHeader, Commands.LOGOUT)) {
			// Only sid -1 counts as a forced logout. A logout packet with any other sid changes
			// nothing here.
			if (sid == -1) {
				// forced logout: clear saved credentials and session
				final SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(activity.getApplicationContext());
				final SharedPreferences.Editor editor = settings.edit();
				// The saved password, session and account type are committed to preferences before
				// the dialog is posted. The stored login is therefore already cleared whatever the
				// user does with the dialog.
				editor.putString(activity.getString(R.string.pref_saved_password_key), "");
				activity.app.setSavedPassword("");
				editor.putString(activity.getString(R.string.pref_session), "");
				editor.putString(activity.getString(R.string.pref_saved_acc_type), "demo");
				editor.commit();

				activity.mainHandler.post(new ForcedLogoutRunnable(this, data));

			}
		} else if (StringUtils.isEqual(cmdHeader, Commands.CONFIRM_REQUEST)) {
			// A confirm request that arrives while activity.started is false is dropped, not
			// queued.
			if (activity.started) {

				activity.mainHandler.post(new ConfirmDialogRunnable(this, data));
			}

		} else if (StringUtils.isEqual(cmdHeader, Commands.NOTIFICATION)) {
			activity.handleNotification(sid, data);

		} else if (StringUtils.isEqual(cmdHeader, Commands.SERVER_REPLY)) {
			activity.handleServerReply(cmdHeader, sid, data);
		} else if (StringUtils.isEqual(cmdHeader, Commands.UPDATE_NOTIFICATION)) {
			// Update-notification array packets are only logged.
			Logger.debug("BaseActivity", "doUDT0updateNotife on processHandlerPush");
		}
	}

	@Override
	public final void onObjectPacket(byte[] cmdHeader, int sid, JSONObject obj) {
		// Every object packet is logged in full before dispatch.
		Logger.debug("BaseActivity", "processHandlerPush: " + obj.toString());
		try {
			if (StringUtils.isEqual(cmdHeader, Commands.PROFILE)) {
				// For sid 0, the profile's "isvip" value becomes the exit flag. A missing key
				// throws JSONException, which the catch below logs.
				if (sid == 0) {
					activity.setExitFlag(obj.getInt("isvip"));
				}
			} else if (StringUtils.isEqual(cmdHeader, Commands.UPDATE_NOTIFICATION)) {
				// For update notifications, sid 5 hands the object to ServerConnection to save and
				// sid 0 passes it to handleUdtUpdate. Other sids are ignored.
				if (sid == 5) {
					ServerConnection.getInstance().saveServerInfo(obj);
				} else if (sid == 0) {
					activity.handleUdtUpdate(obj);
				}
			} else if (StringUtils.isEqual(cmdHeader, Commands.SERVER_MESSAGE)) {
				if (sid == 1) {
					activity.onJsonResponse(obj, "server");
				}
			}
		} catch (JSONException ex) {
			// A JSONException from any of the reads above is logged, and the rest of that packet
			// is skipped.
			Logger.error("BaseActivity", ex.getMessage(), ex);
		}
	}
}
