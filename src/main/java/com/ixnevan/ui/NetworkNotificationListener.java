/*
 * Listens for network notifications on behalf of one dialog and activity. Only the
 * "NETWORK_NOTIFICATION" uri is handled. Sids 2, 3 and 4 dismiss the dialog and unregister this
 * listener from NotificationCenter. Sid 7 points ServerConnection at this activity and reconnects,
 * and any other sid is ignored.
 */
package com.ixnevan.ui;

import android.app.Dialog;

import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;

final class NetworkNotificationListener implements NetworkListener {

	final BaseActivity activity;
	final Dialog dialog;

	NetworkNotificationListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onNotification(String uri, int sid, String key) {
		if (uri.equals("NETWORK_NOTIFICATION")) {
			switch (sid) {

			case 2:
			case 3:
			case 4: {
				try {
					// The dismiss is wrapped in a try, so an exception from it is only printed and
					// the listener still unregisters.
					dialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				NotificationCenter.getInstance().removeListener(uri, this);
				break;
			}

			case 7: {
				// The activity is set before reconnect, so the reconnect runs with this activity
				// attached.
				ServerConnection.getInstance().setActivity(activity);
				ServerConnection.getInstance().reconnect(activity.getApplicationContext());
				break;
			}

			default:
				break;
			}
		}
	}
}
