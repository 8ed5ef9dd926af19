/*
 * Runnable that shows a short toast with the given message in the out-game activity's application
 * context.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
    final BaseActivityOutGame activity;
    final String message;

    ShowToastTask(BaseActivityOutGame baseActivityOutGame, String message) {
        this.activity = baseActivityOutGame;
        this.message = message;
    }

    @Override
    public final void run() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.getApplicationContext(), this.message, 0).show();
    }
}
