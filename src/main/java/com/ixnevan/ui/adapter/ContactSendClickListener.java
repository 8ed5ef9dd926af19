package com.ixnevan.ui.adapter;

import android.view.View;

/**
 * Hands the row's contact to the adapter's listener when its send button is pressed.
 */
final class ContactSendClickListener implements View.OnClickListener {

	ContactSendClickListener(ContactListAdapter a1, InviteContact a2)
	{
		adapter = a1;
		contact = a2;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.listener.onContactSend(contact.name, contact.phone);
	}

	final ContactListAdapter adapter;
	final InviteContact contact;
}
