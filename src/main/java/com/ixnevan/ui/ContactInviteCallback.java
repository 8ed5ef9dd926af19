package com.ixnevan.ui;

/**
 * Reply to an invitation to the table: ok[0], when present, is shown; a refusal shows its
 * message.
 */
final class ContactInviteCallback extends OkMessageCallback {
	ContactInviteCallback(ContactActivity activity) {
		super(activity);
	}
}
