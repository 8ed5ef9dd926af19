/*
 * Runs on the UI thread once every listed host has failed, and moves startup on via
 * continueStartup.
 */
package com.ixnevan.ui;

final class LoadingLocationDoneTask implements Runnable {
   final LoadingLocationCheckThread checker;

   LoadingLocationDoneTask(LoadingLocationCheckThread checker) {
      this.checker = checker;
   }

   @Override
   public final void run() {
      this.checker.activity.continueStartup();
   }
}
