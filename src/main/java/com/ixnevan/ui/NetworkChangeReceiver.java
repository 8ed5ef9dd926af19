/*
 * Listens for connectivity broadcasts on behalf of a BaseActivity and keeps a label of the current
 * network in the static BaseActivity.pendingMessage. While the activity's reconnect dialog is
 * showing and the server connection is up, a switch to a differently labelled network replaces
 * that dialog with one naming the old and new labels. A posted task dismisses the old dialog 200
 * ms later. A lost connection is only logged.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnevan.net.ServerConnection;
import com.ixnevan.utils.Logger;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	
	NetworkChangeReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			return;
		}

		NetworkInfo info = (NetworkInfo) intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

		if (info.isConnected()) {
			Logger.info(
					"BaseActivity",
					"Network: " + info.getTypeName() + ", "
							+ info.getSubtypeName() + ", " + info.getReason()
							+ ", " + info.getExtraInfo());

			String msg = "";

			// Type 1 is labelled by type name plus extra info, and other types by type name plus
			// subtype name. Both labels are upper-cased before they are compared with the stored
			// one.
			if (info.getType() == 1) {
				msg = info.getTypeName() + " " + info.getExtraInfo();
				msg = msg.toUpperCase();
			} else {
				msg = info.getTypeName() + " " + info.getSubtypeName();
				msg = msg.toUpperCase();
			}

			if (activity.reconnectDialog != null
					&& activity.reconnectDialog.isShowing()) {
				String prefix = "Đang chuyển sóng từ " + BaseActivity.pendingMessage
						+ " sang ";

				// An unchanged label, or no server connection, leaves the current dialog and the
				// stored label as they are.
				if (msg.equals(BaseActivity.pendingMessage)
						|| !ServerConnection.getInstance().isConnected()) {
					return;
				}

				// Update to new message
				prefix += msg;
				BaseActivity.pendingMessage = msg;

				Dialog dialog = activity.reconnectDialog;
				activity.reconnectDialog = BaseActivity.showNetworkDialog(activity, prefix);
				activity.reconnectDialog.show();

				// The new dialog is shown before the old one is dismissed, so there is no moment
				// without a dialog on screen.
				activity.mainHandler.postDelayed(
						new DismissOldDialogTask(this, dialog), 200);

			} else {
				BaseActivity.pendingMessage = msg;
			}

		} else {
			Logger.log("BaseActivity", "Network connection lost");
		}

	}
}
