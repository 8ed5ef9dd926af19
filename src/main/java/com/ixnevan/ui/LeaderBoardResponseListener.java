/*
 * Callback for the leaderboard category request that moves both outcomes onto the activity's
 * mainHandler. An error posts LeaderBoardReloadTask to show the error message, success posts
 * LeaderBoardCateLoader with the response, and game errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LeaderBoardResponseListener implements ResponseCallback {
   final LeaderBoardActivity activity;

   LeaderBoardResponseListener(LeaderBoardActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message, int code) {
      this.activity.mainHandler.post(new LeaderBoardReloadTask(this));
   }

   @Override
   public final void onGameError(String message, int code, String extra) {
   }

   @Override
   public final void onSuccess(ServerResponse response) {
      this.activity.mainHandler.post(new LeaderBoardCateLoader(this, response));
   }
}
