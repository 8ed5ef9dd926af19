package com.ixnevan.games.buychip.dialog;

import android.view.View;

/**
 * The close button on the dialog's frame: closes it without choosing.
 */
final class CloseClickListener implements View.OnClickListener
{
    final BuyChipDialogBuilder owner;
    final TransparentDialog dialog;

    CloseClickListener(final BuyChipDialogBuilder owner, final TransparentDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
    }
}
