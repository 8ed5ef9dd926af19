/*
 * Runnable that calls exitAppIf(false) on the activity and hides its progress bar, leaving the
 * message view as it is.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    HideProgressRunnable(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.exitAppIf(false);
        activity.progressBar.setVisibility(View.GONE);
    }

    final BuyChipSelectCardProviderActivity activity;
}
