/*
 * Puts the given text into the loading message view; holding the text lets the task be posted to
 * the UI thread.
 */
package com.ixnevan.ui;

final class LoadingSetTextTask implements Runnable {
   final String text;
   final LoadingActivity activity;

   LoadingSetTextTask(LoadingActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   @Override
   public final void run() {
      this.activity.messageView.setText(this.text);
   }
}
