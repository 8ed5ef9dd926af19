package com.ixnevan.customviews;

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
        this.panel.measure(this.panel.getMeasuredWidth(), this.panel.getMeasuredHeight());
        UserCashPanel.notifySizeChanged(this.panel, this.panel.getWidth(), this.panel.getHeight());
        this.panel.invalidate();
    }

}
