package com.ixnevan.net;

import com.ixnevan.api.service.Commands;

final class TcpPushListener extends BasePushListener {
   final EventManager eventManager;

   private TcpPushListener(EventManager manager) {
      super(manager, (byte)0);
      this.eventManager = manager;
   }

   TcpPushListener(EventManager manager, byte ignored) {
      this(manager);
   }

   @Override
   public final String getCommand() {
      // same shape as the UDP listener but keyed to Commands.TCP_PUSH; everything else comes from
      // BasePushListener
      return new String(Commands.TCP_PUSH);
   }
}
