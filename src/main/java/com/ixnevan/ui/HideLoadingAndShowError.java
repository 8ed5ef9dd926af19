/*
 * Runnable for CardProviderListCallback that hides both the progress bar and the message view,
 * then shows the error text through the activity's showMessage, in that order.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideLoadingAndShowError implements Runnable {
    HideLoadingAndShowError(CardProviderListCallback parent, String errorMessage) {
        this.outer = parent;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        outer.activity.progressBar.setVisibility(View.GONE);
        outer.activity.messageView.setVisibility(View.GONE);
        outer.activity.showMessage(message);
    }

    final CardProviderListCallback outer;
    final String message;
}
