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
				// The steps above the minimum that reach the pot. Example: pot 1000, minimum 100,
				// step 50, 100 units a step gives 900 / 50 * 100 = 1800.
				progress = (int) ((this.where.potAmount  - this.where.minChips) / this.where.chipStep * this.where.progressPerStep);
			} else {
				if (this.where.raiseButtonIds[this.index] != R.id.raise_bar_min_btn) {
					// The steps above the minimum that reach (5 - index) steps. Example: index 3
					// (2x) with step 100, minimum 0, 100 units a step gives 200 / 100 * 100 = 200.
					progress = (int) (((5 - this.index) * this.where.chipStep - this.where.minChips) / this.where.chipStep * this.where.progressPerStep);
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
