/*
 * When the dialog is cancelled, for instance by the back key, it is dismissed. Then
 * BaseActivityBeforeLogin.requestGoHome is called with the flag given at construction.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
   final boolean flag;
   final LoadingActivity activity;

   LoadingDialogCancelListener(LoadingActivity activity, boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      BaseActivityBeforeLogin.requestGoHome(this.activity, this.flag);
   }
}
