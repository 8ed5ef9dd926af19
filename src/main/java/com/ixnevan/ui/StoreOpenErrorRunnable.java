package com.ixnevan.ui;

import android.widget.Toast;

/**
 * Call safe toast show.
 */
final class StoreOpenErrorRunnable implements Runnable {
    /**
     * Outer listener.
     */
    final StoreLinkClickListener outer;


    /**
     * Create with outer listener.
     *
     * @param l listener
     */
    StoreOpenErrorRunnable(StoreLinkClickListener l) {
        super();
        this.outer = l;
    }

    @Override
    public final void run() {
        // Posted when the store link cannot be opened. It shows a short toast saying so.
        Toast.makeText(this.outer.activity.getApplicationContext(), this.outer.activity
                .getString(R.string.general_cannot_open_playstore), Toast.LENGTH_SHORT)
                .show();
    }
}
