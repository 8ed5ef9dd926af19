/*
 * Handles the end of betting in bau cua. If the user has bet anything, it posts a
 * wait-for-the-bowl message from the dealer seat and disables the seats. It then sets the controls
 * to state 6 for the dealer or 1 for anyone else.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;
import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class BauCuaShowResultTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaShowResultTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        BauCuaActivity.emptyHook();
        // With a total bet of 0, no message is shown and the seats stay as they are.
        if (((GameActionControlsBauCua) activity.actionControls).getTotalBet() > 0L) {
            Logger.info("BauCuaActivity", "show is true");
            try {
                String myId = activity.getCurrentPlayer().name;
                activity.chatController
                        .showChatMessage(
                                activity.dealerSeat,
                                activity.getString(R.string.baucua_alert_wait_for_dealer_open_bowl),
                                activity.getWindowManager().getDefaultDisplay());
            } catch (GameException jsonexception) {
                Logger.error("BauCuaActivity", jsonexception.getMessage(), jsonexception);
            }
            ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(false);
        } else {
            Logger.info("BauCuaActivity", "show is false");
        }
        // The dealer check uses the app's user info name, and dealerId must be non-null.
        boolean isdealer = activity.dealerId.equals(activity
                .app.getUserInfo().name);
        try {
            activity.actionControls.setGameState(isdealer ? 6 : 1);
        } catch (GameException e) {
            e.printStackTrace();
        }
    }
}
