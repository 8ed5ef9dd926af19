/*
 * Posted by LeaderBoardTagResponseListener when a tag's content request fails; calls
 * showErrorMessage on the activity.
 */
package com.ixnevan.ui;

final class LeaderBoardTagReloadTask implements Runnable {
   final LeaderBoardTagResponseListener listener;

   LeaderBoardTagReloadTask(LeaderBoardTagResponseListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.listener.activity.showErrorMessage();
   }
}
