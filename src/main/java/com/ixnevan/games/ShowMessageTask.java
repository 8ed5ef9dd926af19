package com.ixnevan.games;

import android.widget.Toast;

/**
 * Shows a short table message as a toast, replacing the one still shown. Error messages (nonzero
 * code) stay longer; an empty message shows nothing.
 */
final class ShowMessageTask implements Runnable {
    final GameActivity activity;
    final int error;
    final String message;

    ShowMessageTask(GameActivity activity, int error, String message) {
        this.activity = activity;
        this.error = error;
        this.message = message;
    }

    @Override
    public final void run() {
        if (this.message == null || this.message.length() == 0) {
            return;
        }
        if (this.activity.toast != null) {
            this.activity.toast.cancel();
        }
        this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), this.message,
                this.error == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        this.activity.toast.show();
    }
}
