package com.ixnevan.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.net.ServerConnection;

/**
 * Connect button of the server picker (debug): saves the host and port typed in, takes the
 * channel shown, drops the current connection and starts the loading screen again, which then
 * connects there.
 */
final class ServerDialogClickListener implements View.OnClickListener {
	final SelectingServerActivity activity;
	final TextView hostView;
	final TextView portView;
	final SharedPreferences prefs;
	final TextView channelView;

	ServerDialogClickListener(SelectingServerActivity activity, TextView hostView, TextView portView,
			SharedPreferences prefs, TextView channelView) {
		this.activity = activity;
		this.hostView = hostView;
		this.portView = portView;
		this.prefs = prefs;
		this.channelView = channelView;
	}

	@Override
	public final void onClick(View v) {
		// A port that is not a number leaves everything as it was
		int port;
		try {
			port = Integer.parseInt(portView.getText().toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("PREF_PORT", port);
		editor.putString("PREF_HOST", hostView.getText().toString().trim());
		editor.commit();
		String channel = channelView.getText().toString().trim();
		if (channel.length() > 0) {
			BaseActivity.channel = channel;
		}
		ServerConnection.getInstance().freeConnection();
		Intent intent = new Intent(activity.getApplicationContext(), LoadingActivity.class);
		intent.putExtra(LoadingActivity.EXTRA_RECONNECT, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
