/*
 * Saves a new server host and port, then restarts loading against them. It parses the port field,
 * stores PREF_PORT and PREF_HOST, and commits. It then frees the shared ServerConnection and
 * starts LoadingActivity with the reconnect extra set to true.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.net.ServerConnection;

final class ReconnectClickListener3 implements View.OnClickListener
{
	final Activity activity;
	final SharedPreferences prefs;
	final TextView portView;
	final TextView hostView;
	
	ReconnectClickListener3(Activity loadingActivity,
							SharedPreferences sharedPrefs,
							TextView port,
							TextView host)
	{
		super();
		activity = loadingActivity;
		prefs = sharedPrefs;
		portView = port;
		hostView = host;
	}

	public final void onClick(View v)
	{
		SharedPreferences.Editor localEditor = prefs.edit();
		// An empty or non-numeric port returns here, so nothing is committed and the connection is
		// left as it was.
		int port;
		try
		{
			port = Integer.parseInt(portView.getText().toString());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		localEditor.putInt("PREF_PORT", port);
		localEditor.putString("PREF_HOST", hostView.getText().toString());
		// commit writes synchronously, so the new host and port are stored before the connection
		// is freed and LoadingActivity starts.
		localEditor.commit();
		ServerConnection.getInstance().freeConnection();
		// The intent is built with the application context but started from the activity.
		Context  localContext = activity.getApplicationContext();
		Intent localIntent = new Intent(localContext, LoadingActivity.class);
		localIntent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
		localIntent.setFlags(67108864);
		activity.startActivity(localIntent);
	}
}
