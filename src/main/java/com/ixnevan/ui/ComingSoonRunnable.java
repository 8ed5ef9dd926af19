/*
 * Shows a short "coming soon" toast; PurchaseRequestListener runs it on the UI thread when billing
 * is turned off in AppConfig.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class ComingSoonRunnable implements Runnable {
    ComingSoonRunnable(PurchaseRequestListener parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.general_coming_soon), Toast.LENGTH_SHORT).show();
    }

    final PurchaseRequestListener owner;
}
