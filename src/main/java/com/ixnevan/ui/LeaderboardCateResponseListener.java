/*
 * Callback for LeaderboardCateActivity's category request. Only success does anything: it posts
 * LeaderboardCateLoadTask to the activity's mainHandler. Both error callbacks are empty, so a
 * failed request changes nothing here.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LeaderboardCateResponseListener implements ResponseCallback {
   final LeaderboardCateActivity activity;

   LeaderboardCateResponseListener(LeaderboardCateActivity activity) {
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
      this.activity.mainHandler.post(new LeaderboardCateLoadTask(this, response));
   }
}
