/*
 * Posted after the looked-up host is stored; calls checkIpAndStart, just as the failure path does.
 */
package com.ixnevan.ui;

final class LoadingIpSuccessTask implements Runnable {
   final LoadingIpCallback callback;

   LoadingIpSuccessTask(LoadingIpCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.activity.checkIpAndStart();
   }
}
