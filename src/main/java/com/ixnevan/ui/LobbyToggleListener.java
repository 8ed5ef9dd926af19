package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnevan.customviews.v2.LobbyPanelListener;

/**
 * Panel callback that saves all three filter selections, hides the table list and requests a fresh
 * room list.
 */
final class LobbyToggleListener implements LobbyPanelListener {
    final LobbyActivity_v2 activity;

    LobbyToggleListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPanelToggle() {
        // Flips the selected state on every call, so two calls leave it unchanged.
        activity.filterButton.setSelected(!activity.filterButton.isSelected());
        // keep filter value
        activity.thirdFilterValue = activity.thirdFilter.getSelectedValue();
        activity.firstFilterValue = activity.firstFilter.getSelectedValue();
        activity.secondFilterValue = activity.secondFilter.getSelectedValue();
        // The list is hidden before the reload so old rows are not shown while the loading
        // indicator is up.
        activity.tableScrollView.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.dialog_dismiss);
        activity.tableScrollView.startAnimation(anim);
        //request update
        activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
        activity.updateRoomList();
    }
}
