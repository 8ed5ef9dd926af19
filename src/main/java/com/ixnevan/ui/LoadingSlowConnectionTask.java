/*
 * Switches the message to the slow-connection text only while it still shows the connecting text.
 * If the message has already moved on, say to logging in, it is left alone.
 */
package com.ixnevan.ui;

final class LoadingSlowConnectionTask implements Runnable {
   final LoadingActivity activity;

   LoadingSlowConnectionTask(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (this.activity.messageView.getText().toString().equals(this.activity.getString(R.string.general_connecting))) {
         this.activity.messageView.setText(this.activity.getString(R.string.general_connecting_slowly));
      }

   }
}
