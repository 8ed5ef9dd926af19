package com.ixnevan.customviews;

import android.view.View;

/**
 * Click to update value
 */
final class DecrementClickListener implements View.OnClickListener {
    /** The owner. */
    final LiengMauVerticalSeekBarWithTips owner;

    /**
     * Instantiates a new decrement click listener.
     *
     * @param where the owner
     */
    DecrementClickListener(LiengMauVerticalSeekBarWithTips where) {
        this.owner = where;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The sum is computed as a long and then cast to int. SeekBar clamps the result to
        // 0..getMax, so stepping below zero stops at 0.
        long progress = owner.seekBar.getProgress();
        owner.seekBar.setProgress((int) (progress - this.owner.progressPerStep));
    }
}
