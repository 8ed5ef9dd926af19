package com.ixnevan.games.lottery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One province's draw of a day: {name, rows: [{name, value}, ...]}, the prizes from the top one
 * down (North has eight rows, the others nine). date and areaId are those of the reply.
 */
public class LotteryResult {
    public String name;
    public JSONArray rows;
    public String date;
    public int areaId;

    public LotteryResult(JSONObject json) throws JSONException {
        this.name = json.optString("name");
        this.rows = json.getJSONArray("rows");
    }
}
