package com.ixnevan.ui;

/**
 * A matched location shows the language picker and applies "vi".
 */
final class LoadingLocationMatchTask implements Runnable {
   final LoadingLocationCheckThread checker;

   LoadingLocationMatchTask(LoadingLocationCheckThread checker) {
      this.checker = checker;
   }

   @Override
   public final void run() {
      this.checker.activity.langWrapper.setVisibility(0);
      this.checker.activity.applyLanguage("vi");
   }
}
