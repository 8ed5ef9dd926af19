/*
 * Callback for the request that creates an automatic account while loading. On failure it opens
 * LoginActivity with an error text and finishes the loading screen. On success it stores the
 * returned account and password as a "demo" login and reports the registration, then sends a
 * referral on a background thread. Game errors are ignored.
 */
package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.us.login.LoginHandler;

import org.json.JSONArray;
import org.json.JSONException;

final class LoadingAutoAccountListener implements ResponseCallback {
   final LoadingActivity activity;

   LoadingAutoAccountListener(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message, int code) {
      Intent intent = new Intent(this.activity.app2.getApplicationContext(), LoginActivity.class);
      intent.putExtra("login_error", this.activity.getString(R.string.login_auto_creat_acc_error));
      this.activity.startActivity(intent);
      this.activity.finish();
   }

   @Override
   public final void onGameError(String message, int code, String extra) {
   }

   @Override
   public final void onSuccess(ServerResponse response) throws JSONException {
      // Outside the try, so a reply without an "ok" array throws JSONException to the caller. The
      // array must hold the account at index 0 and the password at index 1.
      JSONArray credentials = response.getJSONArray("ok");

      // Any exception from here on is caught and discarded, and the remaining steps of the block
      // are skipped.
      try {
         String account = credentials.getString(0);
         String password = credentials.getString(1);
         LoginHandler loginHandler = new LoginHandler(this.activity);
         loginHandler.setCredentials(account, password, this.activity.app2, "demo");
         AccountApi.sendRegistrationInfo(loginHandler, account, password, this.activity.getApplicationContext());
         (new LoadingRegisterThread(this, account)).start();
      } catch (Exception e) {
      }

   }
}
