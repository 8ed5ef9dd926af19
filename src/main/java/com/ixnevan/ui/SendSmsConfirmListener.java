package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnevan.ui.adapter.PhoneContact;
import com.ixnevan.utils.Logger;

/**
 * Accepting the free-chip SMS question opens the SMS composer with the contact's number and the
 * mission's text (sms_format); the composer's result comes back with request code 1254.
 */
final class SendSmsConfirmListener implements DialogInterface.OnClickListener {
	final FriendListActivity activity;
	final PhoneContact friend;

	SendSmsConfirmListener(FriendListActivity activity, PhoneContact friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setType("vnd.android-dir/mms-sms");
			intent.putExtra("address", friend.phoneNumber);
			intent.putExtra("sms_body", activity.smsFormat == null ? "" : activity.smsFormat);
			activity.startActivityForResult(intent, 1254);
		} catch (Exception e) {
			// No SMS app on the device.
			Logger.error("BaseActivityOutGame", "Error@sendFreeChipSms:" + e.getMessage(), e);
		}
	}
}
