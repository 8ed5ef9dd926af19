/*
 * Animation listener that records the network notice animation's progress in the activity's
 * noticeState under noticeLock. It removes the notice view from the layout when the animation
 * starts and wakes a waiting thread when it ends.
 */
package com.ixnevan.ui;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ixnevan.utils.Logger;

final class TextAnimationEndListener implements Animation.AnimationListener {
    final BaseActivity activity;
    final RelativeLayout layout;

    TextAnimationEndListener(final BaseActivity activity, final RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // notify must run while holding noticeLock's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (this.activity.noticeLock) {
            // -1 marks the animation as finished, and notify wakes one thread waiting on
            // noticeLock.
            this.activity.noticeState = -1;
            this.activity.noticeLock.notify();
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        synchronized (this.activity.noticeLock) {
            // 0 marks the animation as running, and it is set under the same lock that the end
            // callback uses.
            this.activity.noticeState = 0;
            try {
                // If removing the view fails, the error is logged under the BaseActivity tag and
                // the state change still holds.
                this.layout.removeView(this.activity.networkNoticeView);
            }
            catch (Exception ex) {
                Logger.error("BaseActivity", ex.getMessage(), ex);
            }
        }
    }
}
