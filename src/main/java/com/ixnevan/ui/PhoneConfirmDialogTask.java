/*
 * Builds and shows a non-cancelable confirm dialog for the given phone on the card provider
 * activity. With a non-empty phone, the dialog shows the number with cancel, neutral and OK
 * buttons. With an empty phone, OK is left out, so the user can only cancel or go to account info.
 * The phone must not be null, since its length is read.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class PhoneConfirmDialogTask implements Runnable {
	final BuyChipSelectCardProviderActivity activity;

	final String phone;

	PhoneConfirmDialogTask(BuyChipSelectCardProviderActivity activity, final String currentPhone) {
		this.activity=activity;
		this.phone = currentPhone;
	}

	@Override
	public final void run() {
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		if (phone.length() > 0) {
			dialogBuilder.setMessage(activity.getString(R.string.txt_confirm_phone_number, phone));
		} else {
			dialogBuilder.setMessage(activity.getString(R.string.txt_confirm_no_phone_number));
		}
		dialogBuilder.setCancelable(false);
		dialogBuilder.setNegativeButton(activity.getString(R.string.general_cancel), new DismissDialogListener2(this));
		dialogBuilder.setNeutralButton(activity.getString(phone.length() > 0 ? R.string.dialog_profile_edit_avatar
				: R.string.football_update), new OpenAccountInfoListener(this));
		if (phone.length() > 0) {
			dialogBuilder.setPositiveButton(activity.getString(R.string.general_ok), new ConfirmDialogListener(this));
		}
		dialogBuilder.create().show();
	}
}
