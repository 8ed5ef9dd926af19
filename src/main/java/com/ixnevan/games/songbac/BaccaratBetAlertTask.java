/*
 * Posts a bet reminder into the table chat, shown from the dealer's seat using the baccarat bet
 * alert string and the window's default display. Whichever player is current, the message is sent
 * from dealerSeat, and a GameException from showChatMessage is printed without reaching the
 * caller.
 */
package com.ixnevan.games.songbac;

import android.view.Display;

import com.ixnevan.customviews.base.GameChatController;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;

final class BaccaratBetAlertTask implements Runnable {

    final BaccaratActivity activity;

    BaccaratBetAlertTask(BaccaratActivity baccaratactivity) {
        super();
        activity = baccaratactivity;
    }

    public final void run() {
        try {
            GameChatController gamechatcontroller;
            // dealerId must be non-null here, because equals is called on it before anything else.
            if (!activity.dealerId.equals(activity.getCurrentPlayer().name)) {
                gamechatcontroller = activity.chatController;
                SongBacSeat SongBacSeat1 = activity.dealerSeat;
                String s1 = activity.getString(R.string.xocdia_alert_player_bet);
                Display display = activity.getWindowManager().getDefaultDisplay();
                String myId = activity.getCurrentPlayer().name;
                gamechatcontroller.showChatMessage(SongBacSeat1, s1, display);
            } else {
                gamechatcontroller = activity.chatController;
                SongBacSeat SongBacSeat2 = activity.dealerSeat;
                String s2 = activity
                        .getString(R.string.xocdia_alert_player_bet);
                Display display1 = activity.getWindowManager().getDefaultDisplay();
                String myId = activity.getCurrentPlayer().name;
                gamechatcontroller.showChatMessage(SongBacSeat2, s2, display1);
            }
        } catch (GameException jsonexception1) {
            // A failed chat message is only printed; no retry or user notice follows.
            jsonexception1.printStackTrace();
        }
    }
}
