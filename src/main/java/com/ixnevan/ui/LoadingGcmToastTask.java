/*
 * Shows a long toast with the push registration id, cut to at most its first ten characters.
 */
package com.ixnevan.ui;

import android.content.Context;
import android.widget.Toast;

final class LoadingGcmToastTask implements Runnable {
   final Context context;
   final LoadingVersionListener listener;
   final String gcmId;

   LoadingGcmToastTask(LoadingVersionListener listener, Context context, String gcmId) {
      this.listener = listener;
      this.context = context;
      this.gcmId = gcmId;
   }

   @Override
   public final void run() {
      String prefix = "get gcm: ";
      String detail;
      // Example: "abcdefghijkl" gives "gcm_id = abcdefghij...", "abc" gives "gcm_id = abc...", and
      // null or "" gives the empty message. Math.min keeps substring within range for short ids.
      if (this.gcmId != null && this.gcmId.length() != 0) {
         detail = "gcm_id = " + this.gcmId.substring(0, Math.min(10, this.gcmId.length())) + "...";
      } else {
         detail = "gcm_id is empty.";
      }

      Toast.makeText(this.context, prefix + detail, Toast.LENGTH_LONG).show();
   }
}
