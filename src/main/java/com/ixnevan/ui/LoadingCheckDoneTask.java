/*
 * Posted after sounds have loaded; starts loading with the check task's value only when the
 * activity has no session yet.
 */
package com.ixnevan.ui;

final class LoadingCheckDoneTask implements Runnable {
   final LoadingCheckTask task;

   LoadingCheckDoneTask(LoadingCheckTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      if (!this.task.activity.hasSession) {
         this.task.activity.startLoading(this.task.value);
      }

   }
}
