package com.ixnevan.games.songbac;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;
import com.ixnevan.utils.MoneyFormat;

import java.util.ArrayList;

/**
 * Shows a player's change of bets: for each slot, chips of the amount fly from the player's place
 * (from) to the slot, or, for a negative amount (bets taken back), the player's chips there fly
 * back. The money left goes to the seat, and for the user to the money shown, the user's amounts
 * on the slots and the controls.
 */
final class PlayerBetsRunnable implements Runnable {
    final XocDiaActivity activity;
    final String player;
    final BetRecord[] bets;
    final View from;
    final long totalMoney;

    PlayerBetsRunnable(XocDiaActivity activity, String player, BetRecord[] bets, View from, long totalMoney) {
        this.activity = activity;
        this.player = player;
        this.bets = bets;
        this.from = from;
        this.totalMoney = totalMoney;
    }

    @Override
    public final void run() {
        boolean isUser = player.equals(activity.app.getUserInfo().name);
        GameActionControlsXocDia controls = (GameActionControlsXocDia) activity.actionControls;
        activity.initSlotRects();
        for (BetRecord bet : bets) {
            // The amount of the change is carried in totalAmount.
            long amount = bet.totalAmount;
            Rect slot = activity.slotRects.get(bet.key);
            if (amount < 0) {
                activity.chipController.takeBackChips(player, bet.key, from, activity.isResumed);
            } else if (slot != null) {
                ArrayList<Pair<Long, Long>> chips = controls.getChipPairs(amount);
                for (Pair<Long, Long> pair : chips) {
                    for (long k = 0; k < pair.first; k++) {
                        activity.chipController.addChip(from, slot, player, bet.key, controls.getBetIndex(pair.second), null,
                                activity.isResumed);
                    }
                }
            }
            if (isUser) {
                BetRecord current = controls.getCurrentBets().get(bet.key);
                long mine = Math.max((current != null ? current.myAmount : 0L) + amount, 0L);
                long total = current != null ? current.totalAmount : Math.max(amount, 0L);
                Integer odds = activity.slotTotals.get(bet.key);
                controls.updateBet(bet.key, current != null ? current.ratio : odds != null ? odds : -1, total, mine);
            }
        }
        SeatGeneral seat = activity.seats.get(player);
        if (seat != null) {
            seat.setCash(totalMoney);
        }
        if (isUser) {
            activity.app.setUserCash(totalMoney);
            activity.userMoneyView.setText(MoneyFormat.formatAmount(totalMoney));
            new SeatChangedRunnable(activity).run();
        }
    }
}
