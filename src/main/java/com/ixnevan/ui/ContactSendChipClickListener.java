package com.ixnevan.ui;

/**
 * The "send chip" button opens the chip transfer screen; the receiver is typed there.
 * The same handling as SendChipClickListener.
 */
final class ContactSendChipClickListener extends SendChipClickListener {
	ContactSendChipClickListener(ContactActivity activity) {
		super(activity);
	}
}
