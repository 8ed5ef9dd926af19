package com.ixnevan.customviews;

import android.widget.SeekBar;

import com.ixnevan.utils.MoneyFormat;

/**
 * Update value when the handle move
 */
final class VerticalSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/** The owner. */
	final VerticalSeekBarWithTips	where;

	/**
	 * Instantiates a new vertical seek bar listener.
	 *
	 * @param where the owner
	 */
	VerticalSeekBarListener(VerticalSeekBarWithTips where) {
		this.where = where;
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is ignored. Step buttons and blind toggles that call setProgress update the
		// label and tips too.
		this.where.tips.setText("$" + MoneyFormat.formatAmount(this.where.getChipsForProgress(progress)));
		// The tips follow the raw progress, not the computed value.
		this.where.setTipsMargin(progress);
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

}
