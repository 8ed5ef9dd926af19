package com.ixnevan.ui;

import com.ixnevan.ui.adapter.ContactActionListener;

/**
 * The send button of a contact on the SMS invite screen: asks how to send the invite (WhatsApp or
 * SMS) to the contact's number, with the invite text.
 */
final class ContactItemClickListener implements ContactActionListener {
    final SMSSendActivity activity;

    ContactItemClickListener(SMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactSend(String name, String phone) {
        activity.showInviteDialog(phone, activity.getString(R.string.sms_invite_message));
    }
}
