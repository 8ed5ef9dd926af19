package com.ixnevan.games.football2014;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One choice of a bet kind: {id_cua, name, odds, handicap?, side?}. "1 ăn odds": each chip staked
 * wins odds chips. handicap is the line ("0:1/2" for a handicap, "2.5" for over/under), side "a" the
 * team given the handicap, "b" the team giving it. It travels to the bet screen inside an Intent
 * ("extra_match_slot_bet").
 */
public class SlotBet implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String odds;
    public String handicap;
    public String side;

    public SlotBet(JSONObject json) throws JSONException {
        this.id = json.getString("id_cua");
        this.name = json.getString("name");
        this.odds = json.getString("odds");
        this.handicap = json.isNull("handicap") ? null : json.getString("handicap");
        this.side = json.optString("side", "");
    }
}
