/*
 * Response callback whose three methods are all empty. A request given this listener has its
 * success, network error and game error discarded; the activity reference is stored but never read
 * here.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LoadingEmptyResponseListener implements ResponseCallback {
   final LoadingActivity activity;

   LoadingEmptyResponseListener(LoadingActivity activity) {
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
   }
}
