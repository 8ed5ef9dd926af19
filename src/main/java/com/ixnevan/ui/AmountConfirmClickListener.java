/*
 * Dialog button handler that holds one chosen ChipsProduct. On click it dismisses the dialog
 * first, then passes the activity and that product to the static openSmsComposer.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.object.ChipsProduct;

final class AmountConfirmClickListener implements DialogInterface.OnClickListener
{
    final BuyChipSelectAmountActivity activity;
    final ChipsProduct pack;
    
    AmountConfirmClickListener( final BuyChipSelectAmountActivity activity, final ChipsProduct chips )
    {
        super();
        this.activity = activity;
        pack = chips;
    }
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        dialog.dismiss();
        BuyChipSelectAmountActivity.openSmsComposer( activity, pack );
    }
}
