/*
 * Handles a tap on one leaderboard category tab, whose JSON tag holds the category under
 * "catename". Tapping the tab already current does nothing. Otherwise every tab goes back to the
 * unselected translucent colour, and the list, tag views and divider are cleared. Then the
 * activity loads the new category, and the tapped tab is marked selected, coloured opaque white
 * and drawn on top of the indicator.
 */
package com.ixnevan.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class LeaderBoardCateClickListener implements View.OnClickListener {
   final TextView tabView;
   final LeaderBoardActivity activity;

   LeaderBoardCateClickListener(LeaderBoardActivity activity, TextView tabView) {
      this.activity = activity;
      this.tabView = tabView;
   }

   @Override
   public final void onClick(View view) {
      try {
         JSONObject tag = (JSONObject)this.tabView.getTag();
         // A tag without "catename" throws JSONException here, before any view has changed.
         if (this.activity.currentTagName.equals(tag.getString("catename"))) {
            return;
         }

         TextView[] tabs = this.activity.tabViews;
         int count = tabs.length;

         for(int i = 0; i < count; ++i) {
            TextView tab = tabs[i];
            tab.setSelected(false);
            tab.setTextColor(Color.parseColor("#88FFFFFF"));
         }

         this.activity.adapter.clear();
         this.activity.adapter.notifyDataSetChanged();
         this.activity.tags.removeAllViews();
         this.activity.divider.setVisibility(View.GONE);
         LeaderBoardActivity.selectCategory(this.activity, tag);
         // Set only after selectCategory returns, so if that call throws, the previous name stays
         // current.
         this.activity.currentTagName = tag.getString("catename");
         this.tabView.setSelected(true);
         this.tabView.setTextColor(Color.parseColor("#FFFFFFFF"));
         this.tabView.bringToFront();
         this.activity.tabIndicator.requestLayout();
         return;
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
