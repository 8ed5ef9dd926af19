package com.ixnevan.games.football2014;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A kind of bet on a match (CUOCCHAP handicap, TAIXIU over/under, CUOC_CHAUAU 1X2, CUOC_TYSO
 * correct score): {id_cuoc, name, min, slots: [SlotBet, ...]}.
 */
public class BetKind {
    public String id;
    public String name;
    public long minBet;
    public SlotBet[] slots;

    public BetKind(JSONObject json) throws JSONException {
        this.id = json.getString("id_cuoc");
        this.name = json.getString("name");
        this.minBet = json.optLong("min", 1000);
        JSONArray list = json.getJSONArray("slots");
        this.slots = new SlotBet[list.length()];
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new SlotBet(list.getJSONObject(i));
        }
    }
}
