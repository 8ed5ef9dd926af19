package com.ixnevan.net;

import android.widget.Toast;

final class SwitchingToast implements Runnable {

   final StartupThread startupThread;


   SwitchingToast(StartupThread thread) {
      this.startupThread = thread;
   }

   @Override
   public final void run() {
      // reads instance when the UI thread runs this, so it names the backup only once the swap has
      // happened
      Toast.makeText(ServerConnection.instance.activity.getApplicationContext(), "Đang chuyển kết nối sang " + ServerConnection.hosts[ServerConnection.instance.tagIndex], Toast.LENGTH_LONG).show();
   }
}
