/*
 * Runnable that fills AccountInfoActivity's fields. The email, phone and money values come from
 * its constructor, and the other values come from fields already stored on the activity.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.MoneyFormat;

final class UpdateAccountFieldsRunnable implements Runnable {
    final AccountInfoCallback loader;
    final String email;
    final String phoneNumber;
    final long money;

   UpdateAccountFieldsRunnable(final AccountInfoCallback loader, final String email, final String phoneNumber, final long money) {
        this.loader = loader;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.money = money;
    }

    @Override
    public final void run() {
        // The email and phone texts are set as given, so a null or empty value shows as empty
        // text.
        this.loader.activity.emailText.setText(this.email);
        this.loader.activity.phoneText.setText(this.phoneNumber);
        // The balance is shown through MoneyFormat.formatAmount, not as the raw long.
        this.loader.activity.goldText.setText(MoneyFormat.formatAmount(this.money));
        // These fields are read from the activity when the runnable runs, so they must be set
        // before it is posted.
        this.loader.activity.fullNameText.setText(this.loader.activity.fullName);
        this.loader.activity.birthdayButton.setText(this.loader.activity.birthday);
        this.loader.activity.addressText.setText(this.loader.activity.address);
        // The stored gender is used directly as the spinner index, so it must be a valid position
        // in genderSpinner.
        this.loader.activity.genderSpinner.setSelectedIndex(this.loader.activity.gender);
        this.loader.activity.favoriteText.setText(this.loader.activity.favorite);
        // personId is shown as stored on the activity, after all the other fields.
        this.loader.activity.personIdText.setText(this.loader.activity.personId);
    }
}
