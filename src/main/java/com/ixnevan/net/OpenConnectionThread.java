package com.ixnevan.net;

import com.ixnevan.api.service.NotificationCenter;

final class OpenConnectionThread extends Thread {
   final ServerConnection connection;
   final boolean force;

   OpenConnectionThread(ServerConnection connection, boolean force) {
      this.connection = connection;
      this.force = force;
   }

   @Override
   public final void run() {
      // read and keep-alive threads start only after a successful connect; the read thread runs at
      // priority 10
      if(this.connection.connect(this.force)) {
         this.connection.readThread = ServerConnection.createReadThread(this.connection, this.connection.inStream);
         this.connection.readThread.setPriority(10);
         this.connection.readThread.start();
         this.connection.keepAliveThread = this.connection.createKeepAliveThread();
         this.connection.keepAliveThread.start();
      } else {
         // connecting is cleared before the retry; without a network code 2 is posted instead of
         // reconnecting
         this.connection.connecting = false;
         if(ServerConnection.isNetworkAvailable(this.connection)) {
            this.connection.reconnect(false);
         } else {
            NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 2, "");
         }
      }

   }
}
