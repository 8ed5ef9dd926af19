/*
 * Runnable that makes the message view visible with the buychip_no_method text, the same display
 * NoPaymentMethodRunnable produces for a response handler.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowNoMethodRunnable implements Runnable {
    ShowNoMethodRunnable(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.messageView.setVisibility(View.VISIBLE);
        activity.messageView.setText(activity.getString(R.string.buychip_no_method));
    }

    final BuyChipSelectCardProviderActivity activity;
}
