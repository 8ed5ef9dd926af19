package com.ixnevan.games.songbac;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.utils.MoneyFormat;

import java.util.ArrayList;

/**
 * Shows a player's change of bets: for each slot, chips of the amount fly from the player's
 * place (target) to the slot, or, for a negative amount (bets taken back), the player's chips
 * on the slot fly back. The player's money left goes to the seat, and for the user to the money
 * shown, the user's chips on the slots and the controls.
 */
final class ShowPlayerBetsRunnable implements Runnable {
    final BauCuaActivity activity;
    final String playerId;
    final BetRecord[] bets;
    final View target;
    final long moneyLeft;

    ShowPlayerBetsRunnable(BauCuaActivity activity, String playerId, BetRecord[] bets, View target, long moneyLeft) {
        this.activity = activity;
        this.playerId = playerId;
        this.bets = bets;
        this.target = target;
        this.moneyLeft = moneyLeft;
    }

    @Override
    public final void run() {
        boolean isUser = playerId.equals(activity.app.getUserInfo().name);
        GameActionControlsBauCua controls = (GameActionControlsBauCua) activity.actionControls;
        activity.initSlotBounds();
        for (BetRecord bet : bets) {
            // The amount of the change is carried in totalAmount.
            long amount = bet.totalAmount;
            Rect slot = activity.slotBoundsById.get(bet.key);
            if (amount < 0) {
                activity.chipController.takeBackChips(playerId, bet.key, target, activity.isResumed);
            } else if (slot != null) {
                ArrayList<Pair<Long, Long>> chips = controls.getChipPairs(amount);
                for (Pair<Long, Long> pair : chips) {
                    for (long k = 0; k < pair.first; k++) {
                        activity.chipController.addChip(target, slot, playerId, bet.key, controls.getBetIndex(pair.second),
                                null, activity.isResumed);
                    }
                }
            }
            if (isUser) {
                BetRecord current = controls.getCurrentBets().get(bet.key);
                long mine = Math.max((current != null ? current.myAmount : 0L) + amount, 0L);
                long total = current != null ? current.totalAmount : Math.max(amount, 0L);
                controls.updateBetAmounts(bet.key, current != null ? current.ratio : 1, total, mine);
            }
        }
        SeatGeneral seat = activity.seats.get(playerId);
        if (seat != null) {
            seat.setCash(moneyLeft);
        }
        if (isUser) {
            activity.app.setUserCash(moneyLeft);
            activity.userMoneyText.setText(MoneyFormat.formatAmount(moneyLeft));
            new RefreshBetsRunnable(activity).run();
        }
    }
}
