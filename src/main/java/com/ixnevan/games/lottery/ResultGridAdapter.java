package com.ixnevan.games.lottery;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The area grid of the lottery screen: the provinces ({id, name}) of the chosen area tab, the
 * chosen province highlighted.
 */
public class ResultGridAdapter extends BaseAdapter {
    final Context context;
    final int columns;
    private Activity activity;
    private int selectedDay;
    private int selectedArea;
    private final ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    public ResultGridAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setSelectedDay(int day) {
        this.selectedDay = day;
    }

    public final void setSelectedArea(int area) {
        this.selectedArea = area;
    }

    public final void clear() {
        this.items.clear();
    }

    public final void add(JSONObject item) {
        this.items.add(item);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final JSONObject getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getItem(position).optInt("id", position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : new TextView(this.activity != null ? this.activity : this.context);
        JSONObject item = getItem(position);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 8, 8, 8);
        view.setTextColor(item.optInt("id") == this.selectedArea ? 0xFFFFFF00 : 0xFFFFFFFF);
        view.setText(item.optString("name"));
        return view;
    }
}
