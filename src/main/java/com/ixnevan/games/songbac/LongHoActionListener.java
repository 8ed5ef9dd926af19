package com.ixnevan.games.songbac;

import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Routes the Long Ho controls' action codes to requests: 0 the last round's bets again, 1 the
 * board's bets again, 15 takes the user's bets back while more than 5 seconds are left, 20-22 a
 * chip of the selected value on the dragon, the tie or the tiger.
 */
final class LongHoActionListener implements ActionListener {
    final LongHoActivity activity;

    LongHoActionListener(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int chip) {
    }

    @Override
    public final boolean onData(HashMap<String, Object> data) {
        return false;
    }

    @Override
    public final boolean onAction(int action, long data) {
        switch (action) {
            case 0:
                LongHoActivity.betAgain(activity);
                break;
            case 1:
                LongHoActivity.betSaved(activity);
                break;
            case 15:
                try {
                    LongHoActivity.requestIfTimeLeft(activity);
                } catch (JSONException e) {
                    Logger.error("LongHoActivity", "Error@clear: " + e.getMessage(), e);
                }
                break;
            default:
                String zone = ((GameActionControlsLongHo) activity.actionControls).getSlotKey(action);
                if (zone.length() > 0 && data > 0) {
                    activity.doBet(data, zone);
                }
                break;
        }
        return true;
    }
}
