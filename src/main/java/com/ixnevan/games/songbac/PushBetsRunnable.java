package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;

/**
 * Push 3, a player's bet changed the board: the new totals of the slots it touched, [[slot,
 * ratio, total], ...], and the player's money left. The user's own chips on each slot stay as
 * they are (the user's bet replies carry them).
 */
final class PushBetsRunnable implements Runnable {
    final BauCuaActivity activity;
    final String playerId;
    final JSONArray bets;
    final long moneyLeft;
    final String area;

    PushBetsRunnable(BauCuaActivity activity, String playerId, JSONArray bets, long moneyLeft, String area) {
        this.activity = activity;
        this.playerId = playerId;
        this.bets = bets;
        this.moneyLeft = moneyLeft;
        this.area = area;
    }

    @Override
    public final void run() {
        try {
            for (int i = 0; i < bets.length(); i++) {
                JSONArray bet = bets.getJSONArray(i);
                ((GameActionControlsBauCua) activity.actionControls).updateBetAmounts(bet.getString(0), bet.getInt(1),
                        bet.getLong(2), -1L);
            }
        } catch (Exception e) {
            Logger.error("BauCuaActivity", e.getMessage(), e);
        }
        SeatGeneral seat = activity.seats.get(playerId);
        if (seat != null) {
            seat.setCash(moneyLeft);
        }
        if (playerId.equals(activity.app.getUserInfo().name)) {
            activity.app.setUserCash(moneyLeft);
            activity.userMoneyText.setText(MoneyFormat.formatAmount(moneyLeft));
        }
        Logger.debug("BauCuaActivity", "bets of " + playerId + " on " + area);
    }
}
