package com.ixnevan.games.football2014;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One match of a tour: {matchid, time, home, away}. It travels to the match screens inside an
 * Intent ("extra_match").
 */
public class MatchInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String time;
    public String homeTeam;
    public String awayTeam;

    public MatchInfo(JSONObject json) throws JSONException {
        this.id = json.getString("matchid");
        this.time = json.getString("time");
        this.homeTeam = json.getString("home");
        this.awayTeam = json.getString("away");
    }
}
