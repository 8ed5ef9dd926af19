package com.ixnevan.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of ContactListAdapter, kept in the row's tag, with the name and phone of the contact
 * the row shows now.
 */
final class InviteContact {

	InviteContact(ContactListAdapter adapter1) {
		adapter = adapter1;
	}

	final ContactListAdapter adapter;
	ImageView avatar;
	TextView nameView;
	TextView phoneView;
	Button sendButton;
	String name;
	String phone;
}
