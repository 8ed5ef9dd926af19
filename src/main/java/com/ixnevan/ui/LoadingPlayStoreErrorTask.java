/*
 * Posted when opening a Play Store link throws. Shows a toast, with the application context,
 * saying the store cannot be opened.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class LoadingPlayStoreErrorTask implements Runnable {
   final LoadingUrlDialogClickListener listener;

   LoadingPlayStoreErrorTask(LoadingUrlDialogClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      Toast.makeText(this.listener.activity.getApplicationContext(), this.listener.activity.getString(R.string.general_cannot_open_playstore), 0).show();
   }
}
