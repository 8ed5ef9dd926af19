/*
 * Runnable posted when the package list is empty; it shows the message view with the
 * buychip_no_method text in place of card pages.
 */
package com.ixnevan.ui;

import android.view.View;

final class NoPaymentMethodRunnable implements Runnable {
    NoPaymentMethodRunnable(CardListResponseHandler parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        owner.activity.messageView.setVisibility(View.VISIBLE);
        owner.activity.messageView.setText(owner.activity.getString(R.string.buychip_no_method));
    }

    final CardListResponseHandler owner;
}
