/*
 * Runnable that makes the message view visible and fills it with the buychip_loaderror text after
 * a failed load.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowLoadErrorRunnable implements Runnable {
    ShowLoadErrorRunnable(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.messageView.setVisibility(View.VISIBLE);
        activity.messageView.setText(activity.getString(R.string.buychip_loaderror));
    }

    final BuyChipSelectCardProviderActivity activity;
}
