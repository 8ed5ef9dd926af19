/*
 * Apply handler for a lobby panel. It flips the select-table button's selected state and copies
 * the empty and full table filters into the activity. It then hides the table list with
 * dialog_dismiss, shows the loading indicator and requests a new room list. filterSeat is left as
 * it was.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnevan.customviews.v2.LobbyPanelListener;

final class LobbyRefreshListener implements LobbyPanelListener {
    final LobbyActivity_v2 activity;

    LobbyRefreshListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply() {
        activity.selectTableButton.setSelected(!activity.selectTableButton.isSelected());
        // keep filter value
        activity.filterEmptyTables = activity.emptyFilter.isFilterOn();
        activity.filterFullTables = activity.fullFilter.isFilterOn();
        activity.tableListScroll.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.dialog_dismiss);
        activity.tableListScroll.startAnimation(anim);
        //request update
        activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
        activity.updateRoomList();
    }
}
