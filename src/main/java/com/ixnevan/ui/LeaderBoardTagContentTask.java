/*
 * Runs on the main handler after a tag's content request succeeds, passing the response data to
 * LeaderBoardActivity.onTagContentResponse. A JSONException is logged with its message and
 * swallowed, so parsing errors never reach the handler.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class LeaderBoardTagContentTask implements Runnable {
   final LeaderBoardTagResponseListener listener;
   final ServerResponse response;

   LeaderBoardTagContentTask(LeaderBoardTagResponseListener listener, ServerResponse response) {
      this.listener = listener;
      this.response = response;
   }

   @Override
   public final void run() {
      try {
         LeaderBoardActivity.onTagContentResponse(this.listener.activity, this.response.data);
      } catch (JSONException e) {
         Logger.error("LeaderBoardActivity", "Error@loadTagContentProxy:" + e.getMessage(), e);
      }

   }
}
