/*
 * Runnable that puts the network notice back into a layout with new text and starts its scrolling
 * animation. It is paired with MarqueeAnimationListener, which can schedule the restarts.
 */
package com.ixnevan.ui;

import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.utils.Logger;

final class ShowMarqueeRunnable implements Runnable {
    final BaseActivity activity;
    final RelativeLayout layout;
    final String text;
    final TranslateAnimation animation;

    ShowMarqueeRunnable(final BaseActivity activity, final RelativeLayout layout, final String text, final TranslateAnimation animation) {
        this.activity = activity;
        this.layout = layout;
        this.text = text;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // The animation is cleared and the view removed first because addView throws if the view
        // already has a parent. This makes the runnable safe to repeat.
        try {
            this.activity.networkNoticeView.clearAnimation();
            this.layout.removeView(this.activity.networkNoticeView);
        }
        catch (Exception ex) {
            // If detaching fails, the error is logged under the BaseActivity tag and the update
            // continues.
            Logger.error("BaseActivity", ex.getMessage(), ex);
        }
        // The text is set before the view is added and animated, so the animation runs with the
        // new text.
        this.activity.networkNoticeView.setText(this.text);
        this.layout.addView(this.activity.networkNoticeView);
        this.activity.networkNoticeView.startAnimation(this.animation);
    }
}
