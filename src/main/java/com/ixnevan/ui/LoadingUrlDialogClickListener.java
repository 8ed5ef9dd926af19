/*
 * Handles the dialog's button. A URL starting with the Play Store scheme string is opened with a
 * VIEW intent, and then the loading activity finishes. Any other URL goes to openUpdateActivity
 * along with the inApp flag.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class LoadingUrlDialogClickListener implements DialogInterface.OnClickListener {
   final boolean inApp;
   final String url;
   final LoadingActivity activity;

   LoadingUrlDialogClickListener(LoadingActivity activity, String url, boolean inApp) {
      this.activity = activity;
      this.url = url;
      this.inApp = inApp;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if (this.url.startsWith(this.activity.getString(R.string.playstore_scheme))) {
         try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.url));
            this.activity.startActivity(intent);
            this.activity.finish();
         } catch (Exception e) {
            // Any failure to open the link, such as no app handling it, posts a toast instead. The
            // activity keeps running, since finish is skipped.
            this.activity.handler.post(new LoadingPlayStoreErrorTask(this));
         }
      } else {
         this.activity.openUpdateActivity(this.url, this.inApp);
      }

   }
}
