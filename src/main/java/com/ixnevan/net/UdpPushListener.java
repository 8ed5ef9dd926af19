package com.ixnevan.net;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.Logger;

final class UdpPushListener implements PushListener {
   final EventManager eventManager;

   private UdpPushListener(EventManager manager) {
      this.eventManager = manager;
   }

   UdpPushListener(EventManager manager, byte ignored) {
      this(manager);
   }

   @Override
   public final String getCommand() {
      return new String(Commands.UDT_PUSH);
   }

   @Override
   public final void onBinaryMessage(BinaryMessage message) {
   }

   @Override
   public final void onResponse(ServerResponse response) {
      Logger.log("ServerPush", "UDTPush workJsonObject");
      // without a default listener the response is only logged and then dropped
      if(this.eventManager.defaultListener != null) {
         this.eventManager.defaultListener.onMessage(response.command, response.data, response.code);
      } else {
         Logger.log("ServerPush", "defaultListener is null");
      }

   }
}
