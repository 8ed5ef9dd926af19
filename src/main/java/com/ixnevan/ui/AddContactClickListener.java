package com.ixnevan.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the phone's contact editor to add a new contact, who can then be invited.
 */
final class AddContactClickListener implements View.OnClickListener {
    final SMSSendActivity activity;

    AddContactClickListener(SMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The cached list is dropped so the new contact shows when the screen is opened again.
        SMSSendActivity.contacts = null;
        activity.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
    }
}
