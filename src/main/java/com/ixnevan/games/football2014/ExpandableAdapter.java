package com.ixnevan.games.football2014;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixnevan.utils.ViewUtils;

/**
 * The tours of the chosen day as groups, their matches ("time  home - away") as children.
 */
final class ExpandableAdapter extends BaseExpandableListAdapter {
    final Context context;
    private MatchGroup[] groups = new MatchGroup[0];

    ExpandableAdapter(Context context) {
        this.context = context;
    }

    final void clearGroups() {
        this.groups = new MatchGroup[0];
    }

    final void setGroups(MatchGroup[] groups) {
        this.groups = groups == null ? new MatchGroup[0] : groups;
    }

    @Override
    public final int getGroupCount() {
        return this.groups.length;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return this.groups[groupPosition].matches.length;
    }

    @Override
    public final MatchGroup getGroup(int groupPosition) {
        return this.groups[groupPosition];
    }

    @Override
    public final MatchInfo getChild(int groupPosition, int childPosition) {
        return this.groups[groupPosition].matches[childPosition];
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, 16);
        view.setTextColor(Color.YELLOW);
        view.setPadding(ViewUtils.dpToPixels(this.context, 36), view.getPaddingTop(), 0, view.getPaddingBottom());
        view.setText(getGroup(groupPosition).name);
        return view;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView view = row(convertView, 14);
        view.setTextColor(Color.WHITE);
        MatchInfo match = getChild(groupPosition, childPosition);
        view.setText(match.time + "   " + match.homeTeam + " - " + match.awayTeam);
        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView row(View convertView, int textSize) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
        int pad = ViewUtils.dpToPixels(this.context, 10);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }
}
