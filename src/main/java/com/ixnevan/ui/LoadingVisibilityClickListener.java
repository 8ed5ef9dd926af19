/*
 * On click, switches the loading screen to "vi" via applyLocale with true. Then it reports "vi" as
 * the language source through AccountApi, passing a new ViewVisibilityHelper for the activity.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.us.handlers.language.ViewVisibilityHelper;

final class LoadingVisibilityClickListener implements View.OnClickListener {
   final LoadingActivity activity;

   LoadingVisibilityClickListener(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ViewVisibilityHelper helper = new ViewVisibilityHelper(this.activity);
      LoadingActivity owner = this.activity;
      owner.applyLocale("vi", true);
      AccountApi.sendLanguageSource(helper, "vi");
   }
}
