/*
 * Callback for a leaderboard tag's content request. Errors post LeaderBoardTagReloadTask and
 * successes post LeaderBoardTagContentTask to the activity's mainHandler, so the views are touched
 * only on that handler's thread; game errors are dropped.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LeaderBoardTagResponseListener implements ResponseCallback {
   final LeaderBoardActivity activity;

   LeaderBoardTagResponseListener(LeaderBoardActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message, int code) {
      this.activity.mainHandler.post(new LeaderBoardTagReloadTask(this));
   }

   @Override
   public final void onGameError(String message, int code, String extra) {
   }

   @Override
   public final void onSuccess(ServerResponse response) {
      this.activity.mainHandler.post(new LeaderBoardTagContentTask(this, response));
   }
}
