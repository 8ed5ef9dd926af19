package com.ixnevan.ui;

import android.view.View;

/**
 * Runs when the server has not answered a buy-chip form or upload in time: the loading views
 * close, the load-error text shows and the tabs can be used again.
 */
final class ReplyTimeoutRunnable implements Runnable {
    ReplyTimeoutRunnable(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(false);
        activity.exitAppIf(false);
        activity.progressBar.setVisibility(View.GONE);
        activity.messageView.setVisibility(View.VISIBLE);
        activity.messageView.setText(activity.getString(R.string.buychip_loaderror));
    }

    final BuyChipSelectCardProviderActivity activity;
}
