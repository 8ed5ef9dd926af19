/*
 * Stores the date picked in the dialog on the account activity and then calls loginAsDemo.
 */
package com.ixnevan.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AccountDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AccountInfoActivity activity;

    AccountDateSetListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.year = year;
        // DatePickerDialog reports the month zero-based, so March arrives as 2 and is stored
        // unchanged.
        this.activity.month = monthOfYear;
        this.activity.day = dayOfMonth;
        // Runs only after all three fields are set, so loginAsDemo sees the new date.
        this.activity.loginAsDemo();
    }
}
