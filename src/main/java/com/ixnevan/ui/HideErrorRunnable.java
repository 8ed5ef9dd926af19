/*
 * Runnable that hides the activity's message view, taking any error or status text shown there out
 * of sight.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideErrorRunnable implements Runnable {
    HideErrorRunnable(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.messageView.setVisibility(View.GONE);
    }

    final BuyChipSelectCardProviderActivity activity;
}
