/*
 * Shows the bau cua bet reminder from the dealer's seat. It is posted by BauCuaAlertThread only if
 * the round is still active after its delay, and it reaches the activity through
 * thread.task.activity.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class BauCuaPlayerAlertTask implements Runnable {

    final BauCuaAlertThread thread;

    BauCuaPlayerAlertTask(BauCuaAlertThread baucuaroundstartwaitthread) {
        super();
        thread = baucuaroundstartwaitthread;
    }

    public final void run() {
        try {
            String myId = thread.task.activity.getCurrentPlayer().name;
            thread.task.activity.chatController
                    .showChatMessage(
                            thread.task.activity.dealerSeat,
                            thread.task.activity
                                    .getString(R.string.baucua_alert_player_bet),
                            thread.task.activity.getWindowManager().getDefaultDisplay());
        } catch (GameException jsonexception) {
            // A failed chat message is logged; the round itself is not affected.
            Logger.error("BauCuaActivity", jsonexception.getMessage(),
                    jsonexception);
        }
    }

}
