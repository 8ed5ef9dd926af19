package com.ixnevan.games.football2014;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The matches of one tour on one day: {id_giaidau, name, matches: [MatchInfo, ...]}.
 */
public class MatchGroup {
    public String id;
    public String name;
    public MatchInfo[] matches;

    public MatchGroup(JSONObject json) throws JSONException {
        this.id = json.getString("id_giaidau");
        this.name = json.getString("name");
        JSONArray list = json.getJSONArray("matches");
        this.matches = new MatchInfo[list.length()];
        for (int i = 0; i < this.matches.length; i++) {
            this.matches[i] = new MatchInfo(list.getJSONObject(i));
        }
    }
}
