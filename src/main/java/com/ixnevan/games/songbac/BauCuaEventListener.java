/*
 * Turns action codes from the bet controls into server requests and state changes. Codes 0 and 1
 * replay the previous or current bet records as one placeBet request per non-zero record. Code 15
 * asks the server to reset bets and 105 requests the balance. Any code without a case is taken as
 * a slot index, and data is bet on that slot. Each request carries its own callback class, which
 * decides how the reply is shown.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.service.GameApi;
import com.ixnevan.api.service.RequestSender;
import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.ui.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

final class BauCuaEventListener implements ActionListener {
    final BauCuaActivity activity;

    BauCuaEventListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    /**
     * Chip selection needs no handling here.
     */
    @Override
    public final void onSelect(int chip) {
    }

    /**
     * Returning false reports the data as not handled.
     */
    @Override
    public final boolean onData(HashMap<String, Object> action_data) {
        return false;
    }

    @Override
    public final boolean onAction(int action, long data) {
        try {
            switch (action) {
                // Records with myAmount 0 are skipped, so a map with three records, one of them
                // zero, sends two requests. A JSONException from a request stops the loop, and the
                // requests already sent are not undone.
                case 0:
                    GameActionControlsBauCua controls = (GameActionControlsBauCua) activity.actionControls;
                    Map<String, BetRecord> bets = controls.getPreviousBets();
                    Iterator<Map.Entry<String, BetRecord>> iter = bets.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, BetRecord> pairs = iter.next();
                        BetRecord bet = pairs.getValue();
                        if (bet.myAmount != 0) {
                            GameApi.placeBet(activity.tableId, bet.key, bet.myAmount, new ShowBetMessageCallback(this));
                        }
                    }
                    break;
                // Same walk as case 0, but over the current bets and with the rebet callback.
                case 1:
                    GameActionControlsBauCua controls2 = (GameActionControlsBauCua) activity.actionControls;
                    Map<String, BetRecord> bets2 = controls2.getCurrentBets();
                    Iterator<Map.Entry<String, BetRecord>> iter2 = bets2.entrySet().iterator();
                    while (iter2.hasNext()) {
                        Map.Entry<String, BetRecord> pairs = iter2.next();
                        BetRecord bet = pairs.getValue();
                        if (bet.myAmount != 0) {
                            GameApi.placeBet(activity.tableId, bet.key, bet.myAmount, new ShowRebetMessageCallback(this));
                        }
                    }
                    break;
                case 12:
                case 13:
                    break;
                // Only marks the dealer as rolling; no request is sent.
                case 14:
                        activity.isDealerRolling = true;
                        BauCuaActivity.emptyHook();
                    break;
                case 15:
                    // Resetting bets is only allowed while more than 5 seconds remain
                    if (activity.countdownView.getSecondsLeft() <= 5) {
                        // The reset control is disabled as well. RefreshBetsRunnable applies the
                        // same 5-second rule when it sets this control.
                        activity.showMessage(activity.getString(R.string.baucua_time_reset_bet_out));
                        ((GameActionControlsBauCua) activity.actionControls).setResetEnabled(false);
                    } else {
                        // Request type 9 carries the game and table ids, and the reply reaches
                        // handleBetsUpdate through BetRequestCallback.
                        RequestSender.send(new BetRequestCallback(this), activity.gameId, 9, activity.tableId);
                    }
                    break;
                case 105:
                    GameApi.requestBalance(new BauCuaRequestCallback(this), activity.tableId);
                    break;
                // Here action is the slot index and data the amount. For example, action 3 with
                // data 500 bets 500 on the key that getSlotKey(3) returns.
                default:
                    String betKey = activity.actionControls.getSlotKey(action);
                    GameApi.placeBet(activity.tableId, betKey, data, new ShowRepeatBetCallback(this));
                    break;
            }
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
        // True is returned for every action, including one whose request threw.
        return true;
    }
}
