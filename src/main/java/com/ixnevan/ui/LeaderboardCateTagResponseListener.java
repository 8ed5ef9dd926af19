/*
 * Callback for a tag's content request in LeaderboardCateActivity. Success posts
 * LeaderboardCateTagContentTask to the activity's mainHandler so the list is filled on that
 * thread; both error callbacks are empty.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LeaderboardCateTagResponseListener implements ResponseCallback {
   final LeaderboardCateActivity activity;

   LeaderboardCateTagResponseListener(LeaderboardCateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message, int code) {
   }

   @Override
   public final void onGameError(String message, int code, String extra) {
   }

   @Override
   public final void onSuccess(ServerResponse response) {
      this.activity.mainHandler.post(new LeaderboardCateTagContentTask(this, response));
   }
}
