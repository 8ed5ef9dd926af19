/*
 * Dismisses the dialog, then re-applies the activity's current language, passing false as
 * applyLocale's second argument.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class LoadingRetryListener implements DialogInterface.OnClickListener {
   final LoadingActivity activity;

   LoadingRetryListener(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.applyLocale(this.activity.language, false);
   }
}
