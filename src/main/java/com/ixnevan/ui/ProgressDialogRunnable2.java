/*
 * Shows or hides the activity's blocking progress popup. With show set, it builds a new
 * non-cancelable popup with the message and stores it in helpPopup; otherwise it dismisses the
 * stored one.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ProgressDialogBuilder;
import com.ixnevan.utils.Logger;

final class ProgressDialogRunnable2
        implements Runnable {
    final BaseActivityBeforeLogin activity;

    final boolean show;

    final String message;

    ProgressDialogRunnable2(BaseActivityBeforeLogin ba, boolean b, String s) {
        activity = ba;
        show = b;
        message = s;
    }

    @Override
    public final void run() {
        // Hiding dismisses the popup but leaves the reference in helpPopup. Showing builds a new
        // popup without dismissing an earlier one.
        if ((this.activity.helpPopup != null) && (!this.show)) {
            Logger.info("BaseActivityBeforeLogin", "Dismiss dlgMsgProgress");
            this.activity.helpPopup.dismiss();
        } else if (this.show) {
            Logger.info("BaseActivityBeforeLogin", "show dlgMsgProgress");
            ProgressDialogBuilder pd = new ProgressDialogBuilder(this.activity);
            pd.setMessage(this.message).setNotCancelable();
            this.activity.helpPopup = pd.build();
            this.activity.helpPopup.show();
        }
    }
}
