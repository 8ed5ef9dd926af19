package com.ixnevan.ui;

import com.ixnevan.ui.adapter.ContactActionListener;
import com.ixnevan.ui.adapter.PhoneContact;

/**
 * The send button of a contact on the invite-and-earn screen: the invite is registered with the
 * server for that contact, then the SMS is offered.
 */
final class InviteContactClickListener implements ContactActionListener {
    final SMSSendReceiveMoneyActivity activity;

    InviteContactClickListener(SMSSendReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactSend(String name, String phone) {
        activity.showLoadingDialog(true);
        activity.sendInvite(new PhoneContact(name, phone));
    }
}
