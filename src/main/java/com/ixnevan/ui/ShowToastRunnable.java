package com.ixnevan.ui;

import android.widget.Toast;

/**
 * Run show toast on UI thread.
 */
final class ShowToastRunnable implements Runnable {
    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;

    /**
     * Message.
     */
    final String message;

    /**
     * Create with activity and message.
     *
     * @param ga      activity
     * @param message message
     */
    ShowToastRunnable(BaseActivityBeforeLogin ga, String message) {
        super();
        this.activity = ga;
        this.message = message;
    }

    @Override
    public final void run() {
        // Shows the message as a short toast, using the application context.
        Toast.makeText(this.activity.getApplicationContext(), message,
                Toast.LENGTH_SHORT).show();
    }
}
