/*
 * Runs when the host list is empty: shows the language wrapper and applies "vi", the same steps as
 * a matching location.
 */
package com.ixnevan.ui;

import android.view.View;

final class LoadingLocationFoundTask implements Runnable {
   final LoadingLocationCheckThread checker;

   LoadingLocationFoundTask(LoadingLocationCheckThread checker) {
      this.checker = checker;
   }

   @Override
   public final void run() {
      this.checker.activity.langWrapper.setVisibility(View.VISIBLE);
      this.checker.activity.applyLanguage("vi");
   }
}
