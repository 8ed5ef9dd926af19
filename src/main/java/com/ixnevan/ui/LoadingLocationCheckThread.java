/*
 * Background thread that runs StringUtils.checkLocation against the URLs in the static
 * LoadingActivity.hostList, one after another. The first host that answers decides: "1" runs
 * LoadingLocationMatchTask, anything else runs LoadingLocationNoMatchTask, and the outcome is
 * saved as CHECK_IP. If every host throws IOException, LoadingLocationDoneTask continues startup,
 * and an empty list runs LoadingLocationFoundTask instead. Views are reached only through
 * runOnUiThread.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import java.io.IOException;

final class LoadingLocationCheckThread extends Thread {
   final LoadingActivity activity;

   LoadingLocationCheckThread(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (LoadingActivity.hostList.length != 0) {
         // Try each host in turn; a failed request moves on to the next one
         while(true) {
            if (LoadingActivity.hostIndex != LoadingActivity.hostList.length) {
               try {
                  boolean matched;
                  // hostIndex is static and advanced before the request, so a failed host is not
                  // tried again, even by a later run. Example: with two hosts, an IOException on
                  // the first leaves hostIndex at 1, and the next pass tries the second.
                  String url = LoadingActivity.hostList[LoadingActivity.hostIndex++];
                  if (!url.endsWith("?")) {
                     url = url + "?";
                  }

                  Logger.debug("LoadingActivity", "Checking Location...");
                  long startTime = System.currentTimeMillis();
                  String result = StringUtils.checkLocation(this.activity.getApplicationContext(), url);
                  Logger.debug("LoadingActivity", "Checking time location: " + (System.currentTimeMillis() - startTime) + ", result: " + result);
                  if (result.equals("1")) {
                     matched = true;
                     this.activity.runOnUiThread(new LoadingLocationMatchTask(this));
                  } else {
                     matched = false;
                     this.activity.runOnUiThread(new LoadingLocationNoMatchTask(this));
                  }

                  SharedPreferences.Editor editor = this.activity.prefs.edit();
                  editor.putBoolean("CHECK_IP", matched);
                  editor.commit();
                  return;
               } catch (IOException e) {
                  e.printStackTrace();
                  continue;
               }
            }

            this.activity.runOnUiThread(new LoadingLocationDoneTask(this));
            break;
         }
      } else {
         this.activity.runOnUiThread(new LoadingLocationFoundTask(this));
      }

   }
}
