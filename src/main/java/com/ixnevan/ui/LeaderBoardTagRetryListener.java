/*
 * Retry action for a failed tag load: shows the loading state, then empties the list and notifies
 * the adapter so stale rows vanish. Last, it requests the same tag's URL again through
 * LeaderBoardActivity.loadTag.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.RetryCallback;
import com.ixnevan.object.LeaderBoardTag;

final class LeaderBoardTagRetryListener implements RetryCallback {
   final LeaderBoardTag tag;
   final LeaderBoardActivity activity;

   LeaderBoardTagRetryListener(LeaderBoardActivity activity, LeaderBoardTag tag) {
      this.activity = activity;
      this.tag = tag;
   }

   @Override
   public final void onRetry() {
      this.activity.showLoading();
      this.activity.adapter.clear();
      this.activity.adapter.notifyDataSetChanged();
      LeaderBoardActivity.loadTag(this.activity, this.tag.getUrl());
   }
}
