/*
 * Sets the loading message to the logging-in text; as a Runnable it can be posted to the UI
 * thread.
 */
package com.ixnevan.ui;

final class LoadingLoginTextTask implements Runnable {
   final LoadingActivity activity;

   LoadingLoginTextTask(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.messageView.setText(this.activity.getString(R.string.login_logingin));
   }
}
