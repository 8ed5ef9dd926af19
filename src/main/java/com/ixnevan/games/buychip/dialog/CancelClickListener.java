package com.ixnevan.games.buychip.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Cancel: tells the builder's click listener (as BUTTON_NEGATIVE), then closes the dialog.
 */
final class CancelClickListener implements View.OnClickListener
{
    final BuyChipDialogBuilder owner;
    final TransparentDialog dialog;

    CancelClickListener(final BuyChipDialogBuilder owner, final TransparentDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        if (owner.clickListener != null)
        {
            owner.clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
