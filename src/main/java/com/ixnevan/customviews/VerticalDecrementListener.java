package com.ixnevan.customviews;

import android.view.View;

/**
 * Click to update value
 */
final class VerticalDecrementListener implements View.OnClickListener {
    /** The owner. */
    final VerticalSeekBarWithTips where;

    /**
     * Instantiates a new vertical decrement listener.
     *
     * @param where the owner
     */
    VerticalDecrementListener(VerticalSeekBarWithTips where) {
        this.where = where;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The result is cast to int. SeekBar clamps it to 0..getMax, so stepping below zero stops
        // at 0.
        long progress = this.where.seekBar.getProgress();
        this.where.seekBar.setProgress((int) (progress - this.where.progressPerStep));
    }
}
