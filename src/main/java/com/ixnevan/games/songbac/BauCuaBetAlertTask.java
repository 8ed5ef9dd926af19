/*
 * Shows the bau cua bet reminder in the chat from the dealer's seat. It is posted to the main
 * handler by BauCuaWaitThread once that thread's wait ends.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class BauCuaBetAlertTask implements Runnable {

    final BauCuaWaitThread thread;

    BauCuaBetAlertTask(BauCuaWaitThread baucuaplayerwaitthread) {
        super();
        thread = baucuaplayerwaitthread;
    }

    public final void run() {
        try {
            String myId = thread.activity.getCurrentPlayer().name;
            thread.activity.chatController.showChatMessage(
                    thread.activity.dealerSeat,
                    thread.activity
                            .getString(R.string.baucua_alert_player_bet),
                    thread.activity.getWindowManager().getDefaultDisplay());
        } catch (GameException jsonexception) {
            // A failed chat message is logged and nothing else happens.
            Logger.error("BauCuaActivity", jsonexception.getMessage(),
                    jsonexception);
        }
    }
}
