package com.ixnevan.net;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

final class SessionObserver implements ResponseCallback {
   final ServerConnection connection;

   SessionObserver(ServerConnection connection) {
      this.connection = connection;
   }

   /**
    * errors are ignored; only successful responses are logged
    */
   @Override
   public final void onError(String message, int code) {
   }

   @Override
   public final void onGameError(String message, int code, String detail) {
   }

   @Override
   public final void onSuccess(ServerResponse response) {
      Logger.log("Transport", response.toString());
   }
}
