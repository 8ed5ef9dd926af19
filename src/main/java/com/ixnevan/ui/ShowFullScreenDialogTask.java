/*
 * Shows a WebViewDialog with the message, sized to the default display's width and height in
 * pixels. The dialog is stored in reconnectDialog before showing, so the activity holds a
 * reference to it.
 */
package com.ixnevan.ui;

import android.view.Display;

final class ShowFullScreenDialogTask implements Runnable {
   final BaseActivity activity;
   final String message;

   ShowFullScreenDialogTask(BaseActivity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void run() {
      Display display = this.activity.getWindowManager().getDefaultDisplay();
      WebViewDialog dialog = new WebViewDialog(this.activity, this.message, display.getWidth(), display.getHeight());
      this.activity.reconnectDialog = dialog;
      dialog.show();
   }
}
