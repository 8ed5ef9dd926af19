package com.ixnevan.ui;

import android.view.View;

/**
 * Shows a text in the buy-chip screen's message view, in place of the pages.
 */
final class TextMessageRunnable implements Runnable {
    TextMessageRunnable(BuyChipSelectCardProviderActivity parent, String message) {
        this.activity = parent;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageView.setVisibility(View.VISIBLE);
        activity.messageView.setText(message);
    }

    final BuyChipSelectCardProviderActivity activity;
    final String message;
}
