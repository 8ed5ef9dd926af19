/*
 * Dismisses the dialog before calling retry on the loading activity, so the retry starts with the
 * dialog already closed.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class LoadingDialogConfirmListener implements DialogInterface.OnClickListener {
   final LoadingActivity activity;

   LoadingDialogConfirmListener(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.retry();
   }
}
