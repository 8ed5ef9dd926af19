package com.ixnevan.games.songbac;

import android.view.View;
import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The new round's data (push 8 [seconds to bet, cards left in the shoe, player who cuts a new
 * shoe]): betting opens for everyone but the banker, and the player chosen cuts the cards.
 */
final class NewRoundDataRunnable implements Runnable {
    final LongHoActivity activity;
    final BinaryMessage push;

    NewRoundDataRunnable(LongHoActivity activity, BinaryMessage push) {
        this.activity = activity;
        this.push = push;
    }

    public void run() {
        try {
            int seconds = push.getInt(0);
            LongHoActivity.callUpdateRemainCards(activity, push.getInt(1));
            String cutter = push.data.optString(2, "");
            String me = activity.app.getUserInfo().name;
            activity.isWaiting = false;
            activity.roundActive = true;
            activity.countdownView.reset();
            activity.countdownView.start(seconds);
            if (!me.equals(activity.dealerId)) {
                activity.actionControls.setMode(GameActionControlsLongHo.STATE_BETTING);
            }
            if (cutter.equals(me)) {
                activity.catBaiView.cutButton.setEnabled(true);
                activity.catBaiView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Logger.error("LongHoActivity", "Error@NewRoundData: " + e.getMessage(), e);
        }
    }
}
