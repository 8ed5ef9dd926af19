/*
 * Handles the home button on the category leaderboard. It picks the VIP or regular home screen
 * from AppConfig.vipMode, then derives from the saved account type whether the login panel is
 * hidden and whether to start as guest. It launches home with three intent flags and a push
 * transition.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixnevan.utils.AppConfig;
import com.ixnevan.vip.VipHomeActivity;

final class LeaderboardCateHomeClickListener implements View.OnClickListener {
   final LeaderboardCateActivity activity;

   LeaderboardCateHomeClickListener(LeaderboardCateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent;
      if (AppConfig.vipMode) {
         intent = new Intent(this.activity.getApplicationContext(), VipHomeActivity.class);
      } else {
         intent = new Intent(this.activity.getApplicationContext(), HomeActivity.class);
      }

      boolean notDemo;
      if (PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getString(this.activity.getString(R.string.pref_saved_acc_type), "").equals("demo")) {
         notDemo = false;
      } else {
         notDemo = true;
      }

      // hideLoginPanel is a static field on HomeActivity, so this sets it for every later reader,
      // not just this intent. Example: saved type "demo" gives false here and LOGIN_AS_GUEST true;
      // any other value, or none saved (default ""), gives true and false.
      HomeActivity.hideLoginPanel = notDemo;
      String key = "LOGIN_AS_GUEST";
      boolean asGuest;
      if (HomeActivity.hideLoginPanel) {
         asGuest = false;
      } else {
         asGuest = true;
      }

      intent.putExtra(key, asGuest);
      intent.addFlags(32768);
      intent.addFlags(67108864);
      intent.addFlags(268435456);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.android_push_left_in, R.anim.android_push_right_out);
   }
}
