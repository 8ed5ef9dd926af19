/*
 * Runs on the category activity's main handler after a successful category request, handing the
 * response data to LeaderboardCateActivity.onCategoriesResponse. A JSONException is caught and
 * logged with its message instead of reaching the handler.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class LeaderboardCateLoadTask implements Runnable {
   final LeaderboardCateResponseListener listener;
   final ServerResponse response;

   LeaderboardCateLoadTask(LeaderboardCateResponseListener listener, ServerResponse response) {
      this.listener = listener;
      this.response = response;
   }

   @Override
   public final void run() {
      JSONObject data = this.response.data;

      try {
         LeaderboardCateActivity.onCategoriesResponse(this.listener.activity, data);
      } catch (JSONException e) {
         Logger.error("LeaderboardCateActivity_JDOE", "Error@loadCateProxy:" + e.getMessage(), e);
      }

   }
}
