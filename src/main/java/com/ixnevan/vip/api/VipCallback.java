package com.ixnevan.vip.api;

import android.content.Intent;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the request for the normal (non-VIP) server: "ok" is [host, port]. When that is not the
 * server in use, the connection is moved there through the loading screen, as leaving the VIP
 * server does.
 */
public final class VipCallback implements ResponseCallback {
	final BaseActivity activity;

	public VipCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray server = response.getJSONArray("ok");
		String host = server.getString(0);
		int port = server.getInt(1);
		ServerConnection connection = ServerConnection.getInstance();
		Logger.log("VipCallback", "Normal server: " + host + ":" + port);
		if (connection.host.equals(host) && connection.port == port) {
			return;
		}
		connection.host = connection.overrideHost = host;
		connection.port = connection.overridePort = port;
		connection.freeConnection();
		Intent intent = new Intent(activity.getApplicationContext(), LoadingActivity.class);
		intent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
		intent.putExtra("com.ixnevan.loadingActiviy.vipconnection", false);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onError(String message, int code) {
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int code, String gameId) {
		Logger.error("VipCallback", "Normal server request failed: " + message);
	}
}
