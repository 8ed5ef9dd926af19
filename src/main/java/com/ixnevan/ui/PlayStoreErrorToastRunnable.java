/*
 * Runnable that shows a short toast saying the Play Store could not be opened.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class PlayStoreErrorToastRunnable implements Runnable {
    final OpenLinkClickListener parent;

    PlayStoreErrorToastRunnable(final OpenLinkClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.parent.activity.getApplicationContext(), this.parent.activity.getString(R.string.general_cannot_open_playstore), 0).show();
    }
}
