/*
 * Handles the startup reply that carries an "ok" object by storing that object's JSON text as the
 * session key. When push is enabled, it also reads the registration id, toasts it if configured,
 * and uploads it unless it is "gcm_error" or empty. Replies without "ok", errors and game errors
 * change nothing.
 */
package com.ixnevan.ui;

import android.content.Context;

import com.ixnevan.activation.GcmUploader;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.notification.GcmRegistry;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadingVersionListener implements ResponseCallback {
   final LoadingActivity activity;

   LoadingVersionListener(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message, int code) {
   }

   @Override
   public final void onGameError(String message, int code, String extra) {
   }

   @Override
   public final void onSuccess(ServerResponse response) throws JSONException {
      if (response.has("ok")) {
         JSONObject result = response.getJSONObject("ok");
         Logger.info("LoadingActivity", "UDT 6 replace domain : " + result.toString());
         this.activity.storeSessionKey(result.toString());
         if (AppConfig.gcmEnabled) {
            String gcmId = GcmRegistry.getRegistrationId(this.activity.getApplicationContext());
            if (AppConfig.showGcmToast) {
               Context context = this.activity.getApplicationContext();
               // The toast is handed to runOnUiThread because it must be shown on the UI thread;
               // that call runs it at once if already there.
               this.activity.runOnUiThread(new LoadingGcmToastTask(this, context, gcmId));
            }

            if (!gcmId.equals("gcm_error") && !gcmId.equals("")) {
               (new GcmUploader(this.activity.getApplicationContext(), gcmId)).upload();
            }
         }
      }

   }
}
