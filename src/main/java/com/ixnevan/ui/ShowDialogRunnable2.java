package com.ixnevan.ui;

/**
 * Show dialog runnable (for UI thread only).
 */
final class ShowDialogRunnable2 implements Runnable {
    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;

    /**
     * Dialog message.
     */
    final String message;

    /**
     * Create with parameters.
     *
     * @param ga activity
     * @param m  dialog message
     */
    ShowDialogRunnable2(BaseActivityBeforeLogin ga, String m) {
        super();
        this.activity = ga;
        this.message = m;
    }

    @Override
    public final void run() {
        // Skips the dialog while the activity is finishing, because showing a dialog on a
        // finishing activity can fail with a window error.
        if (!this.activity.isFinishing()) {
            BaseActivityBeforeLogin.createMessageDialog(
                    this.activity,
                    this.message).show();
        }
    }
}
