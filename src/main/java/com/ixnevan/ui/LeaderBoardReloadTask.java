/*
 * Posted by LeaderBoardResponseListener when the category request fails; calls showErrorMessage on
 * the activity.
 */
package com.ixnevan.ui;

final class LeaderBoardReloadTask implements Runnable {
   final LeaderBoardResponseListener listener;

   LeaderBoardReloadTask(LeaderBoardResponseListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.listener.activity.showErrorMessage();
   }
}
