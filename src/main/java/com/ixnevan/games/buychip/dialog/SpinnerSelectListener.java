/*
 * Records a spinner choice on the builder by looking up the chosen index in the builder's items
 * array.
 */
package com.ixnevan.games.buychip.dialog;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

final class SpinnerSelectListener implements ButtonSpinnerCallback
{
    final BuyChipDialogBuilder owner;

    SpinnerSelectListener(final BuyChipDialogBuilder owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(final SpinnerItem arg)
    {
        // An index past the end of items throws.
        owner.selectedItem = owner.items[arg.getIndex()];
    }
}
