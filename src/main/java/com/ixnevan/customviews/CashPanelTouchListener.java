package com.ixnevan.customviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the panel; never consumes the touch.
 */
final class CashPanelTouchListener implements View.OnTouchListener {

    /** The panel. */
    final UserCashPanel	panel;

    /**
     * Instantiates a new cash panel touch listener.
     *
     * @param panel the panel
     */
    CashPanelTouchListener(UserCashPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false never consumes the touch, so the panel's normal touch handling and
        // clicks still run.
        boolean result = false;
        return result;
    }

}
