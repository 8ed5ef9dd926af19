package com.ixnevan.games.football2014;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevan.ui.R;

import java.util.ArrayList;

/**
 * The history list of the statistic screen: the chosen list (mine, others or top), one row an
 * item (title, detail, result).
 */
final class StatisticAdapter extends BaseAdapter {
    final StatisticActivity activity;
    final Context context;
    private ArrayList<StatisticItem> items = new ArrayList<StatisticItem>();

    StatisticAdapter(StatisticActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    final void setItems(ArrayList<StatisticItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final StatisticItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.football_statistic_item, parent, false);
        }
        StatisticItem item = getItem(position);
        ((TextView) view.findViewById(R.id.statistic_title)).setText(item.title);
        TextView detail = (TextView) view.findViewById(R.id.statistic_detail);
        detail.setText(item.detail);
        detail.setVisibility(item.detail.length() == 0 ? View.GONE : View.VISIBLE);
        TextView result = (TextView) view.findViewById(R.id.statistic_result);
        result.setText(item.result);
        result.setTextColor(Color.YELLOW);
        return view;
    }
}
