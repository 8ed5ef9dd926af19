/*
 * Retry action for a failed tag load in LeaderboardCateActivity: hides the message, then clears
 * and notifies the adapter so the list empties. Last, it reloads the tag from its URL via
 * LeaderboardCateActivity.loadTag.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.RetryCallback;
import com.ixnevan.object.LeaderBoardTag;

final class LeaderboardCateRetryListener implements RetryCallback {
   final LeaderBoardTag tag;
   final LeaderboardCateActivity activity;

   LeaderboardCateRetryListener(LeaderboardCateActivity activity, LeaderBoardTag tag) {
      this.activity = activity;
      this.tag = tag;
   }

   @Override
   public final void onRetry() {
      this.activity.hideMessage();
      this.activity.adapter.clear();
      this.activity.adapter.notifyDataSetChanged();
      LeaderboardCateActivity.loadTag(this.activity, this.tag.getUrl());
   }
}
