package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;

/**
 * A slot opened by the dealer (SERVICE_GAME 1, "ok" [slot, ...]): its border blinks and stays.
 */
final class OpenSlotResponseRunnable implements Runnable {
    final XocDiaActivity activity;
    final ServerResponse response;

    OpenSlotResponseRunnable(XocDiaActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public final void run() {
        try {
            JSONArray ok = response.getJSONArray("ok");
            String slot = ok.getString(0);
            if (activity.slotRects.containsKey(slot)) {
                activity.actionControls.highlightBetSlot(slot, true, true);
            }
        } catch (Exception e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
