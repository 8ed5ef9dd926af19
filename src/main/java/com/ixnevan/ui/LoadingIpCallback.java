/*
 * Download callback for the proxy host lookup while loading. Either outcome posts a task to the
 * activity's handler that calls checkIpAndStart, so startup continues on failure as well as
 * success.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ServerConnection;
import com.ixnevan.utils.DownloadCallback;
import com.ixnevan.utils.Logger;

final class LoadingIpCallback implements DownloadCallback {
   final LoadingActivity activity;
   final String value;

   LoadingIpCallback(LoadingActivity activity, String value) {
      this.activity = activity;
      this.value = value;
   }

   @Override
   public final void onRequestError() {
      Logger.info("LoadingActivity", "Error get IP address proXY");
      this.activity.handler.post(new LoadingIpErrorTask(this));
   }

   @Override
   public final void onResponse(byte[] bytes) {
      // The bytes are decoded with the platform default charset into the host string that is
      // stored before the success task is posted.
      String host = new String(bytes);
      ServerConnection.setHostFromProxy(this.activity.app2, 0, host, this.value);
      this.activity.handler.post(new LoadingIpSuccessTask(this));
   }
}
