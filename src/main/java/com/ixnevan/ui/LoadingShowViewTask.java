/*
 * Makes the loading activity's progress bar visible and does nothing else.
 */
package com.ixnevan.ui;

import android.view.View;

final class LoadingShowViewTask implements Runnable {
   final LoadingActivity activity;

   LoadingShowViewTask(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.progressBar.setVisibility(View.VISIBLE);
   }
}
