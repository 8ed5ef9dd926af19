package com.ixnevan.games.lottery;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The area grid of the lottery screen: the provinces of an area's draw, columns wide each.
 */
public class ResultGridAdapter extends BaseAdapter {
    final Context context;
    final int columns;
    private Activity activity;
    private final ArrayList<String> items = new ArrayList<String>();

    public ResultGridAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void clear() {
        this.items.clear();
    }

    /** The provinces of the area, in the order the server gave them. */
    public final void setAreaInfo(LotteryAreaInfo info) {
        this.items.clear();
        if (info != null && info.names != null) {
            for (String name : info.names) {
                this.items.add(name);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : new TextView(this.activity != null ? this.activity : this.context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(8, 8, 8, 8);
        view.setText(getItem(position));
        return view;
    }
}
