package com.ixnevan.customviews;

import android.view.View;

/**
 * Layout task to rearrange the panel layout
 */
final class CashPanelLayoutTask implements Runnable {

    /** The panel. */
    final UserCashPanel	panel;

    /**
     * Instantiates a new cash panel layout task.
     *
     * @param panel the panel
     */
    CashPanelLayoutTask(UserCashPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // The panel is measured and laid out again at its current size, then redrawn.
        this.panel.measure(
                View.MeasureSpec.makeMeasureSpec(this.panel.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.panel.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        UserCashPanel.notifySizeChanged(this.panel, this.panel.getWidth(), this.panel.getHeight());
        this.panel.invalidate();
    }

}
