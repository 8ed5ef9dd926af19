package com.ixnevan.games.buychip.dialog;

import android.view.View;
import android.widget.SeekBar;

/**
 * OK: closes the dialog and gives the chosen amount and item to the builder's callback.
 */
final class OkClickListener implements View.OnClickListener
{
    final BuyChipDialogBuilder owner;
    final TransparentDialog dialog;
    final SeekBar seekBar;

    OkClickListener(final BuyChipDialogBuilder owner, final TransparentDialog dialog, final SeekBar seekBar)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
        if (owner.callback != null)
        {
            owner.callback.onChipsSelected(owner.progressToChips(seekBar.getProgress()), owner.selectedItem);
        }
    }
}
