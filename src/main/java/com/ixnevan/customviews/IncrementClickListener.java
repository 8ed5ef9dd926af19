package com.ixnevan.customviews;

import android.view.View;

/**
 * Update value
 */
final class IncrementClickListener implements View.OnClickListener {
    /** The owner. */
    final LiengMauVerticalSeekBarWithTips owner;

    /**
     * Instantiates a new increment click listener.
     *
     * @param where the owner
     */
    IncrementClickListener(LiengMauVerticalSeekBarWithTips where) {
        this.owner = where;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // SeekBar clamps the result to getMax, so repeated clicks at the top leave the progress
        // unchanged.
        long progress = owner.seekBar.getProgress();
        owner.seekBar.setProgress((int) (progress + this.owner.progressPerStep));
    }
}
