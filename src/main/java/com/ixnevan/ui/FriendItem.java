/*
 * Holds one friend's id, name and picture URL for the invite lists; toString renders "name - id",
 * which the invite screen logs.
 */
package com.ixnevan.ui;

public final class FriendItem {

	final FacebookInviteActivity activity;
	public String id;
	public String name;
	public String pictureUrl;

	public FriendItem(FacebookInviteActivity activity, String id, String name, String pictureUrl) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.pictureUrl = pictureUrl;
	}

	@Override
	public final String toString() {
		return name + " - " + id;
	}
}
