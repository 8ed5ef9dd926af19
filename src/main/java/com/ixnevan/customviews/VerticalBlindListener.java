package com.ixnevan.customviews;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * Blind selection listener
 */
final class VerticalBlindListener implements
		CompoundButton.OnCheckedChangeListener {
	/** The owner. */
	final VerticalSeekBarWithTips	where;
	/** The index. */
	final int						index;
	/**
	 * Instantiates a new vertical blind listener.
	 *
	 * @param where the owner
	 * @param index the index
	 */
	VerticalBlindListener(VerticalSeekBarWithTips where, int index) {
		this.where = where;
		this.index = index;
	}

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The earlier toggle is unchecked first, which fires its own listener with isChecked
		// false.
		if (this.where.toggleButton != null) {
			this.where.toggleButton.setChecked(false);
		}
		if (isChecked) {
			this.where.toggleButton = (ToggleButton) buttonView;
			//set progress
			int progress = 0;
			if (this.index == 0) {//max
				progress = this.where.seekBar.getMax();
			} else if (this.index == 1){//min
				// Example: maxValue 1000, stepValue 100, blind 50, smoothStep 1 gives 900 / 50 * 1
				// = 18.
				progress = (int) ((this.where.potAmount  - this.where.chipStep) / this.where.chipStep * this.where.progressPerStep);
			} else {
				if (this.where.raiseButtonIds[this.index] != R.id.raise_bar_min_btn) {
					// This equals (4 - index) * stepValue. Example: index 3 with stepValue 100,
					// blind 50, smoothStep 1 gives 100 / 50 * 1 = 2.
					progress = (int) (((5 - this.index) * this.where.chipStep - this.where.chipStep) / this.where.chipStep * this.where.progressPerStep);
				}
			}

			Logger.verbose("VerticalSeekBar", "Set progress: progress: " + progress + ", blind: " + this.where.chipStep + ", smooth: " + this.where.progressPerStep);
			// This fires the seek bar listener, which refreshes the value text and the tips.
			this.where.seekBar.setProgress(progress);
		} else {
			this.where.toggleButton = null;
		}
	}
}
