/*
 * Posted when the host lookup fails; continues startup by calling checkIpAndStart on the handler's
 * thread.
 */
package com.ixnevan.ui;

final class LoadingIpErrorTask implements Runnable {
   final LoadingIpCallback callback;

   LoadingIpErrorTask(LoadingIpCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.activity.checkIpAndStart();
   }
}
