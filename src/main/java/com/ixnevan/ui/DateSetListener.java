/*
 * Copies the picked date into the registration activity's year, month and day fields, then starts
 * the demo login.
 */
package com.ixnevan.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final RegisterActivity activity;
	
	DateSetListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		// The picker's month is zero-based, so January is stored as 0.
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.loginAsDemo();
	}
}
