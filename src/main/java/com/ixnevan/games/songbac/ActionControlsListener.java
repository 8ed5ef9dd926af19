package com.ixnevan.games.songbac;

import com.ixnevan.api.service.RequestSender;
import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;
import com.ixnevan.net.service.GameApi;
import com.ixnevan.ui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Routes the Xoc Dia controls' action codes to requests: 0 the last round's bets again, 1 the
 * board's bets again, 6-11 a chip on EVEN, ODD, 4-0, 0-4, 3-1, 1-3 (GameApi.placeBet, reply to
 * onBetResponse); the dealer's 12 cancel even, 13 cancel odd, 14 accept all (GAME_SERVICE of the
 * same type [gameCode, tableId], reply to onDealerResponse); 15 takes the user's bets back while
 * more than 5 seconds are left (GAME_SERVICE 9, reply to onBetResponse).
 */
final class ActionControlsListener implements ActionListener {
    final XocDiaActivity activity;

    ActionControlsListener(XocDiaActivity activity) {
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
        try {
            switch (action) {
                case 0:
                    placeAll(activity.actionControls.getPreviousBets());
                    break;
                case 1:
                    placeAll(activity.actionControls.getCurrentBets());
                    break;
                case 12:
                case 13:
                case 14:
                    RequestSender.send(new DealerResponseCallback(activity), activity.gameId, action, activity.tableId);
                    break;
                case 15:
                    if (activity.countdownView.getSecondsLeft() <= 5) {
                        activity.showMessage(activity.getString(R.string.xocdia_time_reset_bet_out));
                        ((GameActionControlsXocDia) activity.actionControls).setResetEnabled(false);
                    } else {
                        RequestSender.send(new BetResponseCallback(activity), activity.gameId, 9, activity.tableId);
                    }
                    break;
                default:
                    String slotKey = activity.actionControls.getSlotKey(action);
                    if (slotKey.length() > 0) {
                        GameApi.placeBet(activity.tableId, slotKey, data, new BetResponseCallback(activity));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    // Each of the user's bets of the map as its own request; empty ones are not sent.
    private void placeAll(Map<String, BetRecord> bets) throws JSONException {
        for (BetRecord bet : new HashMap<String, BetRecord>(bets).values()) {
            if (bet.myAmount > 0) {
                GameApi.placeBet(activity.tableId, bet.key, bet.myAmount, new BetResponseCallback(activity));
            }
        }
    }
}
