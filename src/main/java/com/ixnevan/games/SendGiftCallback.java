package com.ixnevan.games;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ShopItem;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to sending a gift from the shop: "ok" is [balance] after the purchase. The gift itself is
 * shown when its push (EVENT) reaches the table. A refusal shows its message.
 */
final class SendGiftCallback implements ResponseCallback {
    final GameActivity activity;
    final ShopItem item;

    SendGiftCallback(GameActivity activity, ShopItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        JSONArray ok = response.getJSONArray("ok");
        Logger.debug("GameActivity", "gift " + this.item.getItemId() + " sent");
        if (ok.length() > 0) {
            this.activity.runOnUiThread(new BalanceUpdateTask(this.activity, ok.getLong(0)));
        }
    }

    @Override
    public final void onError(String message, int code) {
        this.activity.showMessage(message, code);
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
