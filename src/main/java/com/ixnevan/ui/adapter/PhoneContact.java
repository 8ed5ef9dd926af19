package com.ixnevan.ui.adapter;

import com.ixnevan.games.data.Friend;

/**
 * A contact read from the phone's address book: display name (SyncRecord.name), phone number and,
 * when read by contact, its id in the contacts provider. It is a Friend so the friend list can show
 * contacts (list mode 2) beside players.
 */
public class PhoneContact extends Friend {

	public String phoneNumber;
	/** Id in ContactsContract.Contacts; empty when the contact was read from the phone table. */
	public String contactId = "";

	public PhoneContact() {
		this.name = "";
		this.phoneNumber = "";
	}

	public PhoneContact(String name, String phoneNumber) {
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	public final void setDisplayName(String name) {
		this.name = name;
	}

	public final void setPhone(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
