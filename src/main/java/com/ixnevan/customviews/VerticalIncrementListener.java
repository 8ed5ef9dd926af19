package com.ixnevan.customviews;

import android.view.View;

/**
 * Update value
 */
final class VerticalIncrementListener implements View.OnClickListener {
	/** The owner. */
	final VerticalSeekBarWithTips	where;

	/**
	 * Instantiates a new vertical increment listener.
	 *
	 * @param where the owner
	 */
	VerticalIncrementListener(VerticalSeekBarWithTips where) {
		this.where = where;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		long progress = this.where.seekBar.getProgress();
		// SeekBar clamps the result to getMax, so extra clicks at the top change nothing.
		this.where.seekBar.setProgress((int) (progress + this.where.progressPerStep));
	}
}
