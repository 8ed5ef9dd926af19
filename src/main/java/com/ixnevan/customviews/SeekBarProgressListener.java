package com.ixnevan.customviews;

import android.widget.SeekBar;

import com.ixnevan.utils.MoneyFormat;

/**
 * Update value when the handle move
 */
final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    /** The owner. */
    final LiengMauVerticalSeekBarWithTips owner;

    /**
     * Instantiates a new seek bar progress listener.
     *
     * @param where the owner
     */
    SeekBarProgressListener(LiengMauVerticalSeekBarWithTips where) {
        this.owner = where;
    }

    /* (non-Javadoc)
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // fromUser is ignored. Programmatic changes from the step buttons and blind toggles update
        // the label and tips, just like drags.
        owner.tips.setText("$" + MoneyFormat.formatAmount(owner.getChipsForProgress(progress)));
        owner.setTipsMargin(progress);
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
