package com.ixnevan.games.songbac;

import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;

/**
 * Push 3, a slot's new totals after a bet: [slot, [[slot, ratio, total], ...], bettors on the slot,
 * notice]. The totals go on the slots (the user's own amounts stay); a notice is shown.
 */
final class SlotResultRunnable implements Runnable {
    final XocDiaActivity activity;
    final String slotShortName;
    final JSONArray resultParams;
    final int potUsers;
    final String slotFullName;

    SlotResultRunnable(XocDiaActivity activity, String slotShortName, JSONArray resultParams, int potUsers, String slotFullName) {
        this.activity = activity;
        this.slotShortName = slotShortName;
        this.resultParams = resultParams;
        this.potUsers = potUsers;
        this.slotFullName = slotFullName;
    }

    @Override
    public final void run() {
        try {
            GameActionControlsXocDia controls = (GameActionControlsXocDia) activity.actionControls;
            for (int i = 0; i < resultParams.length(); i++) {
                JSONArray slot = resultParams.getJSONArray(i);
                String key = slot.getString(0);
                BetRecord current = controls.getCurrentBets().get(key);
                controls.updateBet(key, current != null ? current.ratio : slot.getInt(1), slot.getLong(2), -1);
            }
            Logger.debug("XocDiaActivity", slotShortName + ": " + potUsers + " bettors");
            if (slotFullName != null && slotFullName.length() > 0) {
                activity.showStatusText(slotFullName, true);
            }
        } catch (Exception e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
