package com.ixnevan.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;

import com.ixnevan.ui.R;

/**
 * A dialog that keeps its content hidden for a short time after each show.
 */
public final class TimedDialog extends Dialog {

    /** The self. */
    TimedDialog					self;

    /** The hide timer. */
    CountDownTimer				hideTimer;

    /**
     * Instantiates a new timed dialog.
     *
     * @param context the context
     */
    public TimedDialog(Context context) {
        super(context, R.style.ixneVan_Theme_Trasparent_Dialog2);
        self = this;
        // Color 0 makes the window background fully transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Each TimedDialog owns its own timer, so instances do not affect one another.
        hideTimer = new BlinkTimer(this);
    }

    /**
     * Dimiss and ensure to cancel timer
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Show and ensure to start timer
     */
    @Override
    public final void show() {
        super.show();
        if (hideTimer != null) {
            // Cancelling first restarts the countdown from the full time if it is already running.
            hideTimer.cancel();
            hideTimer.start();
        }
    }

}
