/*
 * Shows or hides the panel's sale-off view when run. Hiding uses GONE, so the view also gives up
 * its layout space.
 */
package com.ixnevan.customviews;

import android.view.View;

/**
 * Task to change visibility on main thread
 */
final class CashVisibilityTask implements Runnable {

    final UserCashPanel	panel;
    final boolean		visible;

    CashVisibilityTask(UserCashPanel panel, boolean visible) {
        this.panel = panel;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The visibility is fixed when the task is built, so a posted task applies the value
        // chosen at that moment.
        if (this.visible) {
            this.panel.saleOffView.setVisibility(View.VISIBLE);
        } else {
            this.panel.saleOffView.setVisibility(View.GONE);
        }
    }

}
