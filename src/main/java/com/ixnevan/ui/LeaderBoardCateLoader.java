/*
 * Runs on the activity's main handler after the category request succeeds, handing the response
 * data to LeaderBoardActivity.onCategoriesResponse; a JSONException is logged with its message and
 * not rethrown to the handler.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class LeaderBoardCateLoader implements Runnable {
   final LeaderBoardResponseListener listener;
   final ServerResponse response;

   LeaderBoardCateLoader(LeaderBoardResponseListener listener, ServerResponse response) {
      this.listener = listener;
      this.response = response;
   }

   @Override
   public final void run() {
      JSONObject data = this.response.data;

      try {
         LeaderBoardActivity.onCategoriesResponse(this.listener.activity, data);
      } catch (JSONException e) {
         Logger.error("LeaderBoardActivity", "Error@loadCateProxy:" + e.getMessage(), e);
      }

   }
}
