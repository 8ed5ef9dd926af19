package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnevan.customviews.v2.LobbyPanelListener;

/**
 * Like the toggle listener, but only the first two filter values are saved before the reload.
 */
final class LobbyRefreshListener implements LobbyPanelListener {
    final LobbyActivity_v2 activity;

    LobbyRefreshListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPanelToggle() {
        activity.filterButton.setSelected(!activity.filterButton.isSelected());
        // keep filter value
        activity.firstFilterValue = activity.firstFilter.getSelectedValue();
        activity.secondFilterValue = activity.secondFilter.getSelectedValue();
        // The list is hidden before the reload so old rows are not shown while loading.
        activity.tableScrollView.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.dialog_dismiss);
        activity.tableScrollView.startAnimation(anim);
        //request update
        activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
        activity.updateRoomList();
    }
}
