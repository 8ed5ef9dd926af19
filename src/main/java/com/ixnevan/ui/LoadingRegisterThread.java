/*
 * Sends the referral for the newly created account on its own thread, so
 * RegisterActivity.sendReferral runs off the thread that started it.
 */
package com.ixnevan.ui;

final class LoadingRegisterThread extends Thread {
   final String account;
   final LoadingAutoAccountListener listener;

   LoadingRegisterThread(LoadingAutoAccountListener listener, String account) {
      this.listener = listener;
      this.account = account;
   }

   @Override
   public final void run() {
      RegisterActivity.sendReferral(this.listener.activity.getApplicationContext(), this.account);
   }
}
