/*
 * Apply handler for the filter panel. It flips the select-table button and copies the seat, empty
 * and full filter values into the activity's fields. It then hides the table list with the
 * dialog_dismiss animation, shows the loading indicator and requests a fresh room list. The filter
 * fields are set before updateRoomList is called.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnevan.customviews.v2.LobbyPanelListener;

final class LobbyToggleListener implements LobbyPanelListener {
    final LobbyActivity_v2 activity;

    LobbyToggleListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply() {
        activity.selectTableButton.setSelected(!activity.selectTableButton.isSelected());
        // keep filter value
        activity.filterSeat = activity.seatFilter.getSelectedSeat();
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
