package com.ixnevan.games.data;

import java.io.Serializable;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Table state of the slot betting games (XOCDIA, SICBO, BAUCUA): [bettingOpen, betLevel,
 * players, chipValues, slots, remainingTime, history, message]. Players are BaCayPlayerData rows,
 * chip values the amounts of the chip buttons, each slot [name, betCount, totalBet, myBet], and
 * history the last results. The (byte) variant inserts the user's own seat (SeatPlayerData) at
 * index 2, shifting later fields up by one.
 */
public class TableStateMessage extends GameState {

    /**
     * Bets on one slot of the board.
     */
    public static final class Slot implements Serializable {
        /** Slot key, e.g. "EVEN". */
        public String name = "";
        /** Number of bets placed on the slot. */
        public long total = 0;
        /** All players' chips on the slot. */
        public long totalBet = 0;
        /** The user's own chips on the slot. */
        public long myBet = 0;

        public Slot(JSONArray arr) throws JSONException {
            name = arr.getString(0);
            total = arr.getLong(1);
            totalBet = arr.getLong(2);
            myBet = arr.getLong(3);
        }
    }

    public long[] chipValues = null;
    public Slot[] slots = null;
    /** Seconds left to bet. */
    public long remainingTime = 0;
    public int[] history = null;

    public TableStateMessage(JSONArray arr) {
        try {
            readTable(arr, 2);
        } catch (JSONException ex) {
            Logger.log("TableStateMessage", "Error:" + ex.getMessage(), ex);
        }
    }

    public TableStateMessage(JSONArray arr, byte tag) {
        try {
            header = new SeatPlayerData(arr.getJSONArray(2));
            readTable(arr, 3);
        } catch (JSONException ex) {
            Logger.log("TableStateMessage", "Error:" + ex.getMessage(), ex);
        }
    }

    /**
     * Reads the two leading slots, then players and the rest from index i on.
     */
    private void readTable(JSONArray arr, int i) throws JSONException {
        isActive = arr.getInt(0) == 1;
        setTableLevel(arr.getLong(1));
        JSONArray playerInfo = arr.getJSONArray(i);
        players = new BaCayPlayerData[playerInfo.length()];
        for (int j = 0; j < players.length; j++) {
            players[j] = new BaCayPlayerData(playerInfo.getJSONArray(j));
        }
        JSONArray chips = arr.getJSONArray(i + 1);
        chipValues = new long[chips.length()];
        for (int j = 0; j < chipValues.length; j++) {
            chipValues[j] = chips.getLong(j);
        }
        JSONArray slotInfo = arr.getJSONArray(i + 2);
        slots = new Slot[slotInfo.length()];
        for (int j = 0; j < slots.length; j++) {
            slots[j] = new Slot(slotInfo.getJSONArray(j));
        }
        remainingTime = arr.getLong(i + 3);
        JSONArray results = arr.getJSONArray(i + 4);
        history = new int[results.length()];
        for (int j = 0; j < history.length; j++) {
            history[j] = results.getInt(j);
        }
        if (!arr.isNull(i + 5))
            message = arr.getString(i + 5);
    }
}
