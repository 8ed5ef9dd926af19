/*
 * Shows an accept dialog with the given title, message, button text, style and tag. It does
 * nothing if the activity is finishing or its flag is set.
 */
package com.ixnevan.ui;

import android.app.Dialog;

final class ShowDialogRunnable4 implements Runnable {
   final String tag;
   final BaseActivity activity;
   final String buttonText;
   final String title;
   final int style;
   final String message;

   ShowDialogRunnable4(BaseActivity activity, String title, String message, String buttonText, int style, String tag) {
      this.activity = activity;
      this.title = title;
      this.message = message;
      this.buttonText = buttonText;
      this.style = style;
      this.tag = tag;
   }

   @Override
   public final void run() {
      if (!this.activity.isFinishing() && !this.activity.flag) {
         Dialog dialog = this.activity.showAcceptDialog(this.title, this.message, this.buttonText, this.style, this.tag);
         // The dialog is built even while in the background, but it is shown, and its
         // DialogCountdownTimer started, only while the activity is in the foreground.
         if (this.activity.isInForeground()) {
            dialog.show();
            (new DialogCountdownTimer(this, dialog)).start();
         }

      }
   }
}
