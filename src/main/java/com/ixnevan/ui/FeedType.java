package com.ixnevan.ui;

/**
 * Kinds of free-chip feed entries of FreeChipsActivity3, by the code the server sends. A code the
 * client does not know is UNREGISTER, and such entries are not shown.
 */
public enum FeedType {
	UNREGISTER(0),
	/** Link the account to Facebook. */
	AUTHENTICATE(1),
	/** A reward waiting to be claimed. */
	GET_REWARD(2),
	/** Invite Facebook friends. */
	FACEBOOK_INVITE(3),
	/** Share a post on Facebook. */
	SHARE(4),
	/** Invite contacts by SMS. */
	SMS_INVITE(5),
	/** Open a web page. */
	OPEN_URL(6),
	/** Invite a contact by SMS and earn chips. */
	SMS_RECEIVE(7),
	/** Offers of the AppDriver wall. */
	APPDRIVER(8);

	public final int code;

	FeedType(int code) {
		this.code = code;
	}

	public static FeedType fromCode(int code) {
		for (FeedType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return UNREGISTER;
	}
}
