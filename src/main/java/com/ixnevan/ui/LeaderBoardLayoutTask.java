/*
 * Lays out the children of the activity's tags container, then requests a layout pass on it and
 * logs an info line.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.Logger;

final class LeaderBoardLayoutTask implements Runnable {
   final LeaderBoardActivity activity;

   LeaderBoardLayoutTask(LeaderBoardActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.tags.layoutChildren();
      this.activity.tags.requestLayout();
      Logger.info("LeaderBoardActivity", "set bresttoash");
   }
}
