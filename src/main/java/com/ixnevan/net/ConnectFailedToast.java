package com.ixnevan.net;

import android.widget.Toast;

final class ConnectFailedToast implements Runnable {

   final StartupThread startupThread;


   ConnectFailedToast(StartupThread thread) {
      this.startupThread = thread;
   }

   @Override
   public final void run() {
      // names the backup host, the one whose connect failed, not the current one
      Toast.makeText(ServerConnection.instance.activity.getApplicationContext(), "Không kết nối được tới " + ServerConnection.hosts[ServerConnection.backupInstance.tagIndex], Toast.LENGTH_LONG).show();
   }
}
