package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixnevan.activation.ActivationState;

/**
 * Yes to the activation SMS: the messaging app opens with the activation code as the text, then
 * the home screen loads its data.
 */
final class AcceptSmsListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	AcceptSmsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		sms.putExtra("sms_body", ActivationState.code);
		if (sms.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(sms);
		}
		activity.refreshPanels();
	}
}
