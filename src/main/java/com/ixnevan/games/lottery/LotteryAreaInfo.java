package com.ixnevan.games.lottery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's draws of one area (North, Central or South): {id_area, name, time, areas: [{id, name}]},
 * the provinces that draw today (also as items, for the area grid). day is the area's tab (1 North,
 * 2 Central, 3 South).
 */
public class LotteryAreaInfo {
    public int day;
    public int id;
    public String name;
    public String time;
    public JSONObject[] areas;
    public String[] names;
    public int[] ids;
    public ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    public LotteryAreaInfo(JSONObject json) throws JSONException {
        this.id = json.getInt("id_area");
        this.name = json.getString("name");
        this.time = json.optString("time");
        JSONArray list = json.getJSONArray("areas");
        this.areas = new JSONObject[list.length()];
        this.names = new String[list.length()];
        this.ids = new int[list.length()];
        for (int i = 0; i < this.areas.length; i++) {
            this.areas[i] = list.getJSONObject(i);
            this.names[i] = this.areas[i].getString("name");
            this.ids[i] = this.areas[i].getInt("id");
            this.items.add(this.areas[i]);
        }
    }
}
