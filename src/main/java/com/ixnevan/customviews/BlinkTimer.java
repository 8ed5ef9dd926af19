package com.ixnevan.customviews;

import android.os.CountDownTimer;
import android.view.View;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * Timer that hides the dialog layout while ticking and shows it when finished
 */
final class BlinkTimer extends CountDownTimer {
    /** The dialog. */
    final TimedDialog	dialog;

    /**
     * Instantiates a new blink timer.
     *
     * @param dialog the dialog
     */
    BlinkTimer(TimedDialog dialog) {
        // The timer runs 1000 ms and ticks every 100 ms, so the content stays hidden for about one
        // second.
        super(1000, 100);
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.os.CountDownTimer#onFinish()
     */
    @Override
    public final void onFinish() {
        // Both views must exist in the dialog layout, or findViewById returns null here.
        dialog.self.findViewById(R.id.dialogclosetop_content).setVisibility(
                View.VISIBLE);
        dialog.self.findViewById(R.id.transparent).setVisibility(View.VISIBLE);
    }

    /* (non-Javadoc)
     * @see android.os.CountDownTimer#onTick(long)
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        Logger.debug("DialogProgress", "on Tick set invisible");
        // Each tick hides the views again, so anything that shows them before the timer finishes
        // is undone.
        dialog.self.findViewById(R.id.dialogclosetop_content).setVisibility(View.INVISIBLE);
        dialog.self.findViewById(R.id.transparent).setVisibility(View.INVISIBLE);
    }

}
