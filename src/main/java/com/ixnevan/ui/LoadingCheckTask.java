/*
 * Loads the activity's sounds, printing and ignoring any failure. It then posts
 * LoadingCheckDoneTask to the activity's handler, so the next step runs there even if loading
 * failed.
 */
package com.ixnevan.ui;

final class LoadingCheckTask implements Runnable {
   final String value;
   final LoadingActivity activity;

   LoadingCheckTask(LoadingActivity activity, String value) {
      this.activity = activity;
      this.value = value;
   }

   @Override
   public final void run() {
      try {
         this.activity.loadSounds();
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.activity.handler.post(new LoadingCheckDoneTask(this));
   }
}
