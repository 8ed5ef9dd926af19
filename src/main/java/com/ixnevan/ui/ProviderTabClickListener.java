/*
 * Click handler for one provider tab. Each tab's tag is a JSONArray whose first element is the
 * provider id. Clicking a tab that is not already selected restyles all tabs, marks this one
 * selected and asks the activity for that provider's purchase methods.
 */
package com.ixnevan.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

final class ProviderTabClickListener implements View.OnClickListener {
    ProviderTabClickListener(BuyChipSelectCardProviderActivity parent, TextView tab) {
        this.activity = parent;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONArray package1 = (JSONArray) tab.getTag();
            // Clicking the tab that is already selected does nothing, so no repeat request is
            // sent.
            if (!activity.selectedTab.equals(package1.getString(0))) {
                for (final TextView tabView : activity.tabViews) {
                    tabView.setSelected(false);
                    // Every tab is first reset to the dimmed, unselected look; only the clicked
                    // one is then restyled.
                    tabView.setTextColor(Color.parseColor("#88FFFFFF"));
                }
                activity.selectedTab = package1.getString(0);
                tab.setSelected(true);
                tab.setTextColor(Color.parseColor("#FFFFFFFF"));
                // bringToFront changes the drawing order, and the requestLayout on the tab layout
                // that follows applies it.
                tab.bringToFront();

                activity.tabLobbyLayout.requestLayout();
                activity.requestPurchaseMethod(package1.getString(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final TextView tab;
    final BuyChipSelectCardProviderActivity activity;
}
