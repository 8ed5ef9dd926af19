package com.ixnevan.games.songbac;

import android.util.Pair;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;

/**
 * The user's bet on a zone was taken (push 11), or taken back with a negative amount: the
 * zone shows it, and the chips fly to the zone or back.
 */
final class OwnBetUpdateRunnable implements Runnable {
    final LongHoActivity activity;
    final int betKey;
    final int errorCode;
    final int currentBet;

    OwnBetUpdateRunnable(LongHoActivity activity, int betKey, int errorCode, int currentBet) {
        this.activity = activity;
        this.betKey = betKey;
        this.errorCode = errorCode;
        this.currentBet = currentBet;
    }

    public void run() {
        if (errorCode != 0) {
            return;
        }
        String zone = String.valueOf(betKey);
        String me = activity.app.getUserInfo().name;
        GameActionControlsLongHo controls = (GameActionControlsLongHo) activity.actionControls;
        BetRecord record = controls.getCurrentBets().get(zone);
        long mine = (record == null ? 0L : record.myAmount) + currentBet;
        controls.setUserBet(zone, Math.max(mine, 0L));
        controls.setTableBet(zone, Math.max(controls.getTableBet(zone) + currentBet, 0L));
        if (currentBet > 0) {
            for (Pair<Long, Long> pair : controls.getChipPairs(currentBet)) {
                for (int i = 0; i < pair.first; i++) {
                    activity.chipController.addChip(controls.getBetView(pair.second),
                            LongHoActivity.betAreaOf(activity, zone), me, zone, controls.getBetIndex(pair.second), null,
                            activity.isResumed);
                }
            }
        } else {
            activity.chipController.takeBackChips(me, zone, activity.moneyText, activity.isResumed);
        }
        controls.refreshButtons();
    }
}
