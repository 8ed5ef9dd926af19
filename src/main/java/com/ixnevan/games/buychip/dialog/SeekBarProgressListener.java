/*
 * Keeps the amount label in step with the seek bar. Every progress change is turned into chips by
 * the builder's progressToChips and shown through MoneyFormat.
 */
package com.ixnevan.games.buychip.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnevan.utils.MoneyFormat;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener
{
    private final TextView currentChipTV;
    private final BuyChipDialogBuilder owner;

    SeekBarProgressListener(final BuyChipDialogBuilder owner,
                            final TextView currentChipTV)
    {
        this.owner = owner;
        this.currentChipTV = currentChipTV;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
                                        final int progress,
                                        final boolean fromUser)
    {
        // fromUser is ignored, so progress set from code also refreshes the label.
        currentChipTV.setText(MoneyFormat.formatAmount(owner.progressToChips(progress)));
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar)
    {
    }
}
