package com.ixnevan.ui.adapter;

/**
 * Told when the send button of a row in ContactListAdapter is pressed.
 */
public interface ContactActionListener {

	/**
	 * @param name
	 *            the contact's display name
	 * @param phone
	 *            the contact's phone number
	 */
	void onContactSend(String name, String phone);
}
