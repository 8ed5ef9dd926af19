/*
 * Runs when the location check answers anything other than "1", going straight on with
 * continueStartup.
 */
package com.ixnevan.ui;

final class LoadingLocationNoMatchTask implements Runnable {
   final LoadingLocationCheckThread checker;

   LoadingLocationNoMatchTask(LoadingLocationCheckThread checker) {
      this.checker = checker;
   }

   @Override
   public final void run() {
      this.checker.activity.continueStartup();
   }
}
