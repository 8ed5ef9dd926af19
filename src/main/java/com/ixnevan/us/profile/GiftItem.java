package com.ixnevan.us.profile;

import org.json.JSONObject;

/**
 * A gift shown on the profile panel: {"name": ..., "image": url} as the profile reply lists them.
 * The no-argument form is an empty slot of the gift grid.
 */
final class GiftItem {
	final String name;
	final String imageUrl;

	GiftItem() {
		this.name = "";
		this.imageUrl = "";
	}

	GiftItem(JSONObject json) {
		this.name = json.optString("name", "");
		this.imageUrl = json.optString("image", "");
	}

	final boolean isEmpty() {
		return imageUrl.length() == 0;
	}
}
