package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.object.ShopItem;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each receiver's seat shows the gift (its picture URLs in the item).
 */
final class GiftReceiverRunnable implements Runnable {
	final BaCayGaActivity activity;
	final SeatGeneral from;
	final JSONObject fromObject;
	final JSONArray to;
	final String url;
	final String urlLarge;

	GiftReceiverRunnable(BaCayGaActivity activity, SeatGeneral from, JSONObject fromObject, JSONArray to,
			String url, String urlLarge) {
		this.activity = activity;
		this.from = from;
		this.fromObject = fromObject;
		this.to = to;
		this.url = url;
		this.urlLarge = urlLarge;
	}

	@Override
	public void run() {
		try {
			for (int i = 0; i < to.length(); i++) {
				SeatGeneral seat = activity.seats.get(to.getString(i));
				if (seat != null) {
					JSONObject item = new JSONObject().put("url", url).put("url_large", urlLarge);
					seat.setGiftItem(new ShopItem(item), activity.getWindowManager());
				}
			}
		} catch (JSONException e) {
			Logger.error("BCActivity", "Error:" + e.getMessage(), e);
		}
	}
}
