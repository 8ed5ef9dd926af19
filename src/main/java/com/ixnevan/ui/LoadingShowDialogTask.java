/*
 * Builds a new lost-connection dialog from the activity and shows it each time it runs.
 */
package com.ixnevan.ui;

final class LoadingShowDialogTask implements Runnable {
   final LoadingActivity activity;

   LoadingShowDialogTask(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.createLostConnectionDialog().show();
   }
}
