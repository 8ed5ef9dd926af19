/*
 * Runnable for CardProviderListCallback that clears the loading state by hiding the progress bar
 * and message view, then passes its message to the activity's showMessage.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideLoadingAndShowMessage implements Runnable {
    HideLoadingAndShowMessage(CardProviderListCallback parent, String message) {
        this.outer = parent;
        this.message = message;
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
