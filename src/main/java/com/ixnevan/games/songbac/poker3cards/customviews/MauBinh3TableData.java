package com.ixnevan.games.songbac.poker3cards.customviews;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * MAUBINH3 (three-card poker) table state: [status, progress, players, message, tableLevel,
 * version, tokens, tableCards, winners, extraInfo]. Players are GamePlayerData rows, tokens the
 * chips bet per seat, tableCards the dealer's cards and winners the ids of the round's winners.
 * The (byte) variant inserts the user's own seat (BaseGameData) at index 2, shifting later fields
 * up by one.
 */
public final class MauBinh3TableData extends GameState {
    public Card[] tableCards = null;
    public String[] winners = null;

    public MauBinh3TableData(JSONArray arr) {
        try {
            readTable(arr, 2);
        } catch (JSONException ex) {
            Logger.log("MauBinh3TableData", "Error:" + ex.getMessage(), ex);
        }
    }

    public MauBinh3TableData(JSONArray arr, byte tag) {
        try {
            header = new BaseGameData(arr.getJSONArray(2));
            readTable(arr, 3);
        } catch (JSONException ex) {
            Logger.log("MauBinh3TableData", "Error:" + ex.getMessage(), ex);
        }
    }

    /**
     * Reads the two leading slots, then players and the rest from index i on.
     */
    private void readTable(JSONArray arr, int i) throws JSONException {
        status = arr.getInt(0);
        isActive = (status == 1);
        ProgressView.setProgress(arr.getInt(1));
        JSONArray playerInfo = arr.getJSONArray(i);
        players = new GamePlayerData[playerInfo.length()];
        for (int j = 0; j < players.length; j++) {
            players[j] = new GamePlayerData(playerInfo.getJSONArray(j));
        }
        if (!arr.isNull(i + 1))
            message = arr.getString(i + 1);
        setTableLevel(arr.getInt(i + 2));
        version = arr.getInt(i + 3);
        JSONArray bets = arr.getJSONArray(i + 4);
        tokens = new long[bets.length()];
        for (int j = 0; j < tokens.length; j++) {
            tokens[j] = bets.getLong(j);
        }
        tableCards = Card.parseCards(arr.getJSONArray(i + 5));
        JSONArray ids = arr.getJSONArray(i + 6);
        winners = new String[ids.length()];
        for (int j = 0; j < winners.length; j++) {
            winners[j] = ids.getString(j);
        }
        extraInfo = arr.getString(i + 7);
    }
}
