package com.ixnevan.games;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.object.ShopItem;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift sent at the table: it flies from the sender's seat to each receiver's seat; from a sender
 * who holds no seat here it just appears on the receivers' seats. Receivers without a seat are
 * skipped.
 */
final class GiftPushTask implements Runnable {
    final GameActivity activity;
    final SeatGeneral from;
    final JSONObject fromObject;
    final JSONArray to;
    final String smallImageUrl;
    final String bigImageUrl;

    GiftPushTask(GameActivity activity, SeatGeneral from, JSONObject fromObject, JSONArray to,
            String smallImageUrl, String bigImageUrl) {
        this.activity = activity;
        this.from = from;
        this.fromObject = fromObject;
        this.to = to;
        this.smallImageUrl = smallImageUrl;
        this.bigImageUrl = bigImageUrl;
    }

    @Override
    public final void run() {
        ShopItem item = new ShopItem(this.smallImageUrl, this.bigImageUrl);
        for (int i = 0; i < this.to.length(); i++) {
            SeatGeneral receiver;
            try {
                receiver = this.activity.seats.get(this.to.getString(i));
            } catch (JSONException e) {
                Logger.log("GameActivity", "Error@gift receiver:" + e.getMessage(), e);
                continue;
            }
            if (receiver == null) {
                continue;
            }
            if (this.from != null && this.activity.giftController != null) {
                this.activity.giftController.sendGift(this.from, receiver, item,
                        this.activity.getWindowManager(), this.activity);
            } else {
                receiver.setGiftItem(item, this.activity.getWindowManager());
            }
        }
    }
}
