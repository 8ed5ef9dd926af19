package com.ixnevan.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixnevan.utils.Logger;

/**
 * Delivery report ("SMS_DELIVERED") of a free-chip SMS sent from the friend list: a toast says
 * whether it was delivered.
 */
final class SmsDeliveredReceiver extends BroadcastReceiver {
	final FriendListActivity activity;

	SmsDeliveredReceiver(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.send_sms_receiver_delivered), Toast.LENGTH_LONG).show();
			Logger.log("BaseActivityOutGame", "Sms delivered");
			break;
		case Activity.RESULT_CANCELED:
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.send_sms_receiver_not_delivered), Toast.LENGTH_LONG).show();
			Logger.log("BaseActivityOutGame", "Sms not delivered");
			break;
		default:
			break;
		}
	}
}
