/*
 * Click handler for the select-table button. For special games, BACCARAT and LONGHO it does
 * nothing. Otherwise it toggles the button, and if the button ends up selected it builds a new
 * FilterPanel, fills it with filters and shows it from the clicked view.
 */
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
        activity.game.getName();
        if (activity.isSpecialGame() || activity.game.getName().equals("BACCARAT") || activity.game.getName().equals("LONGHO")) {
            return;
        }

        activity.selectTableButton.setSelected(!activity.selectTableButton.isSelected());
        // A click that deselects the button creates no panel and leaves any earlier filterPanel in
        // the field.
        if (activity.selectTableButton.isSelected()) {
            activity.filterPanel = new FilterPanel(activity.getApplicationContext());
            activity.game.getName();
            // Standard games and XITO get setupFilters; every other game that reaches this point
            // gets setupSeatFilters.
            if (activity.isStandardGame() || activity.game.getName().equals("XITO")) {
                activity.setupFilters();
            } else {
                activity.setupSeatFilters();
            }
            activity.filterPanel.build();
            activity.filterPanel.show(v);
        }
    }
}
