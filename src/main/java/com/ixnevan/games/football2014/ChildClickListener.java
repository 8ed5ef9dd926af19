package com.ixnevan.games.football2014;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * A match opens its bets (MatchActivity, named by MATCH_SCREEN) with its tour and
 * the match itself.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    /** Started by name: the match screens come into the build after this one. */
    static final String MATCH_SCREEN = "com.ixnevan.games.football2014.MatchActivity";

    final FootballActivity activity;

    ChildClickListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        MatchGroup group = this.activity.adapter.getGroup(groupPosition);
        Intent intent = new Intent();
        intent.setClassName(this.activity.getApplicationContext(), MATCH_SCREEN);
        intent.putExtra("extra_tour_id", group.id);
        intent.putExtra("extra_tour_name", group.name);
        intent.putExtra("extra_match", group.matches[childPosition]);
        this.activity.startActivity(intent);
        return true;
    }
}
