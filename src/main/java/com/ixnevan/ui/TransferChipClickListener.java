/*
 * Checks the chip transfer form when its button is tapped, then asks for confirmation. The amount,
 * the receiver name and the positive amount are each checked in turn, and the first failing check
 * shows its message and stops. Only input that passes every check reaches the OK and Cancel
 * dialog. Its OK button leads to TransferChipConfirmListener, which sends the request that
 * TransferChipRequestCallback answers.
 */
package com.ixnevan.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.StringUtils;

import java.util.Locale;

final class TransferChipClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View arg0) {
		// The amount is trimmed before the empty check, so input of only spaces counts as not
		// filled.
		java.lang.String s = activity.chipNumberRow.getText().toString().trim();
		if (s.length() == 0){
			activity.showMessage(StringUtils.getString(activity, R.string.login_error_chip_number_not_filled));
			return;
		}
		long l;
		try
		{
			// Any parse failure, such as "abc", "12.5" or a value beyond the long range, gives the
			// format message and not a crash.
			l = Long.parseLong(s);
		} catch (Exception e)
		{
			activity.showMessage(StringUtils.getString(activity, R.string.login_error_chip_number_not_format));
			return;
		}
		try
		{
			// The receiver is checked after the amount, so an empty amount and an empty name
			// together report only the amount.
			if ((activity.receivedPlayerRow.getText().toString().trim()).length() == 0)
			{
			    activity.showMessage(StringUtils.getString(activity, R.string.login_error_username_not_filled));
                return;
			}
			// Zero and negative amounts, such as "0" or "-5", parse without error and are rejected
			// here with the minimum-transfer message.
			if (l <= 0L){
				Object[] args = {MoneyFormat.formatAmount(0L)};
				String message;
				if (activity.usesDeviceLanguage())
				{
					message = activity.getString(R.string.alerl_min_chip_transfer, args);
				} else
				{
					// Loads the text in the language saved in the preferences
					Configuration configuration = activity.getResources().getConfiguration();
					// Falls back to "vi" when no language preference has been saved.
					String language = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
							.getString(activity.getString(R.string.pref_lang), "vi");
					configuration.locale = new Locale(language);
					DisplayMetrics metrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// A separate Resources built with the chosen locale gives the text in the
					// saved language without using the device locale.
					message = new Resources(activity.getAssets(), metrics, configuration)
							.getString(R.string.alerl_min_chip_transfer, args);
				}
				activity.showMessage(message);
				return;
			}
		} catch (Exception e1)
		{
			// Any failure while reading the fields or building the message shows a generic alert,
			// and the dialog is not opened.
			e1.printStackTrace();
			activity.showMessage(StringUtils.getString(activity, R.string.football_alert_bet_money_empty));
			return;
		}
		DialogBuilder dialogbuilder = new DialogBuilder(activity);
		dialogbuilder.setMessage(activity.getString(R.string.alerl_confirm_chip_transfer, new Object[]{
            activity.receivedPlayerRow.getText().toString().trim(), MoneyFormat.formatAmount(l)
        }));
		// The confirm listener keeps this listener, which lets the later request steps reach the
		// activity and its fields.
		dialogbuilder.setPositiveButton(activity.getString(R.string.general_ok), new TransferChipConfirmListener(this));
		dialogbuilder.setNegativeButton(activity.getString(R.string.general_cancel), new TransferChipCancelListener(this));
		dialogbuilder.create().show();
		return;
	}


	TransferChipClickListener(TransferChipActivity b) {
        this.activity = b;
    }
    final TransferChipActivity activity;
}
