package com.ixnevan.vip.task;

import android.content.Intent;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.LobbyActivity_v2;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the request for the server that hosts a game: "ok" is [host, port]. When the game is on
 * the server in use the lobby's room list stands; otherwise the connection moves to that server
 * through the loading screen, which then reconnects there.
 */
public final class LoadRoomTask implements ResponseCallback {
	final LobbyActivity_v2 activity;
	final LocalizedGame game;

	public LoadRoomTask(LobbyActivity_v2 activity, LocalizedGame game) {
		this.activity = activity;
		this.game = game;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray server = response.getJSONArray("ok");
		String host = server.getString(0);
		int port = server.getInt(1);
		ServerConnection connection = ServerConnection.getInstance();
		Logger.info("Lobby_v2", "Server of " + game.getName() + ": " + host + ":" + port);
		if (host.length() == 0 || (connection.host.equals(host) && connection.port == port)) {
			return;
		}
		connection.host = connection.overrideHost = host;
		connection.port = connection.overridePort = port;
		connection.freeConnection();
		Intent intent = new Intent(activity.getApplicationContext(), LoadingActivity.class);
		intent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onError(String message, int code) {
		Logger.error("Lobby_v2", "Game server request failed: " + message);
	}

	@Override
	public final void onGameError(String message, int code, String gameId) {
		Logger.error("Lobby_v2", "Game server request failed: " + message);
	}
}
