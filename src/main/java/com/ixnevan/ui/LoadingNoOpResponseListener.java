/*
 * Response callback with all three methods empty, so success, network errors and game errors of
 * its request are discarded. The activity field is never read here.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LoadingNoOpResponseListener implements ResponseCallback {
   final LoadingActivity activity;

   LoadingNoOpResponseListener(LoadingActivity activity) {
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
