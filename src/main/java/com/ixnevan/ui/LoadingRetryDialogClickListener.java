package com.ixnevan.ui;

import android.content.DialogInterface;

final class LoadingRetryDialogClickListener implements DialogInterface.OnClickListener {
   final boolean flag;
   final LoadingActivity activity;

   LoadingRetryDialogClickListener(LoadingActivity activity, boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog is dismissed first, then the app leaves for home; flag is passed to
      // requestGoHome unchanged.
      dialog.dismiss();
      BaseActivityBeforeLogin.requestGoHome(this.activity, this.flag);
   }
}
