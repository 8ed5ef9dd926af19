/*
 * Delayed runnable that starts the parent listener's animation again on the activity's
 * networkNoticeView.
 */
package com.ixnevan.ui;

final class MarqueeRestartRunnable implements Runnable {
    final MarqueeAnimationListener parent;

    MarqueeRestartRunnable(final MarqueeAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.networkNoticeView.startAnimation(this.parent.animation);
    }
}
