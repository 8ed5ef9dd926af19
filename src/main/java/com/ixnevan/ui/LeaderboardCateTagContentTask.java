/*
 * Runs on the category activity's main handler after a tag's content request succeeds, passing the
 * response data to LeaderboardCateActivity.onTagContentResponse. A JSONException is logged with
 * its message and swallowed, so it never reaches the handler.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class LeaderboardCateTagContentTask implements Runnable {
   final LeaderboardCateTagResponseListener listener;
   final ServerResponse response;

   LeaderboardCateTagContentTask(LeaderboardCateTagResponseListener listener, ServerResponse response) {
      this.listener = listener;
      this.response = response;
   }

   @Override
   public final void run() {
      try {
         LeaderboardCateActivity.onTagContentResponse(this.listener.activity, this.response.data);
      } catch (JSONException e) {
         Logger.error("LeaderboardCateActivity_JDOE", "Error@loadTagContentProxy:" + e.getMessage(), e);
      }

   }
}
