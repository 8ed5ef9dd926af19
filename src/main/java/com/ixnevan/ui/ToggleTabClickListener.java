package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.customviews.v2.FilterPanel;

final class ToggleTabClickListener implements View.OnClickListener {
    final LobbyActivity_v2 activity;

    ToggleTabClickListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentGame.getGameCode();
        // No filter for BACCARAT, LONGHO or when hasNoFilter; the button state is left as it is.
        if (activity.hasNoFilter() || activity.currentGame.getGameCode().equals("BACCARAT") || activity.currentGame.getGameCode().equals("LONGHO")) {
            return;
        }

        activity.filterButton.setSelected(!activity.filterButton.isSelected());
        // A new FilterPanel is built on every open; closing only flips the button.
        if (activity.filterButton.isSelected()) {
            activity.filterPanel = new FilterPanel(activity.getApplicationContext());
            activity.currentGame.getGameCode();
            // XITO always gets the simple filter.
            if (activity.hasSimpleFilter() || activity.currentGame.getGameCode().equals("XITO")) {
                activity.buildSimpleFilter();
            } else {
                activity.buildFullFilter();
            }
            activity.filterPanel.setup();
            activity.filterPanel.show(v);
        }
    }
}
