package com.ixnevan.games.football2014;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * A match opens its bets (MatchActivity) with its tour and the match itself.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final FootballActivity activity;

    ChildClickListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        MatchGroup group = this.activity.adapter.getGroup(groupPosition);
        Intent intent = new Intent(this.activity.getApplicationContext(), MatchActivity.class);
        intent.putExtra("extra_tour_id", group.id);
        intent.putExtra("extra_tour_name", group.name);
        intent.putExtra("extra_match", group.matches[childPosition]);
        this.activity.startActivity(intent);
        return true;
    }
}
