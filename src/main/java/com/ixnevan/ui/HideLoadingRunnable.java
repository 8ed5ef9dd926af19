/*
 * Runnable posted by CardListResponseHandler after an error. It calls exitAppIf(false) and hides
 * the progress bar and message view, which ends the loading state.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
    HideLoadingRunnable(CardListResponseHandler parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        owner.activity.exitAppIf(false);
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.messageView.setVisibility(View.GONE);
    }

    final CardListResponseHandler owner;
}
