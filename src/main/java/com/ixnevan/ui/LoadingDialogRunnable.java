/*
 * Shows or hides the activity's loading dialog. The second holder is dismissed first, then the
 * loading dialog is shown when visible is true and dismissed otherwise.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ProgressDialogBuilder;

final class LoadingDialogRunnable implements Runnable {
    final boolean visible;
    final LocationDenyActivity activity;

    LoadingDialogRunnable(LocationDenyActivity act, boolean show) {
        this.activity = act;
        this.visible = show;
    }

    @Override
    public final void run() {
        if (activity.dayTab2Holder != null) {
            activity.dayTab2Holder.dismiss();
        }
        // The loading dialog is built once, as non-cancelable, and reused on later runs.
        if (activity.dayTab1Holder == null) {
            ProgressDialogBuilder builder = new ProgressDialogBuilder(activity);
            builder.setMessage(activity.getString(R.string.general_loading)).setNotCancelable();
            activity.dayTab1Holder = builder.build();

        }

        if (this.visible) {
            activity.dayTab1Holder.show();
            return;
        }
        activity.dayTab1Holder.dismiss();
    }
}
