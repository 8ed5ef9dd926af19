/*
 * Dismisses the activity's loading dialog on the main thread after BaccaratNetListener gets a
 * successful reply.
 */
package com.ixnevan.games.songbac;

final class HideProgressTask implements Runnable {

    final BaccaratNetListener listener;

    HideProgressTask(BaccaratNetListener networklistener) {
        super();
        listener = networklistener;
    }

    public final void run() {
        // The loading view is the activity's loading dialog.
        if (listener.activity.loadingDialog != null) {
            listener.activity.loadingDialog.dismiss();
            // The field is cleared so a later run finds null and does nothing.
            listener.activity.loadingDialog = null;
        }
    }
}
