/*
 * Runnable posted by CardListResponseHandler. It ends the loading state and then either shows the
 * load-error text, when the reply has an "error" key, or hides the message view.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.net.message.ServerResponse;

final class CardListStatusRunnable implements Runnable {
    CardListStatusRunnable(CardListResponseHandler parent, ServerResponse response) {
        this.owner = parent;
        this.response = response;
    }

    @Override
    public void run() {
        owner.activity.exitAppIf(false);
        owner.activity.progressBar.setVisibility(View.GONE);

        // Only the presence of "error" is checked; its content is not displayed, only the fixed
        // buychip_loaderror string.
        if (response.has("error")) {
            owner.activity.messageView.setVisibility(View.VISIBLE);
            owner.activity.messageView.setText(owner.activity.getString(R.string.buychip_loaderror));
        } else {
            owner.activity.messageView.setVisibility(View.GONE);
        }
    }

    final ServerResponse response;
    final CardListResponseHandler owner;
}
