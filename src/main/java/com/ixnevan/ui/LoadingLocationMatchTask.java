/*
 * Runs when the location check answers "1": makes the language wrapper visible and applies the
 * "vi" language.
 */
package com.ixnevan.ui;

import android.view.View;

final class LoadingLocationMatchTask implements Runnable {
   final LoadingLocationCheckThread checker;

   LoadingLocationMatchTask(LoadingLocationCheckThread checker) {
      this.checker = checker;
   }

   @Override
   public final void run() {
      this.checker.activity.langWrapper.setVisibility(View.VISIBLE);
      this.checker.activity.applyLanguage("vi");
   }
}
