/*
 * Hides the loading indicator and, unless the activity is finishing, shows a message dialog. The
 * callback field is always null here, so createMessageDialog is given none.
 */
package com.ixnevan.ui;

final class ErrorDialogRunnable2 implements Runnable {
    final String message;
    final ActionCallback callback;
    final LocationDenyActivity activity;

    ErrorDialogRunnable2(LocationDenyActivity act, String msg) {
        this.activity = act;
        this.message = msg;
        this.callback = null;
    }

    @Override
    public final void run() {
        activity.setLoading(false);
        if(!activity.isFinishing()){
            LocationDenyActivity.createMessageDialog(activity,message,callback).show();
        }
    }
}
