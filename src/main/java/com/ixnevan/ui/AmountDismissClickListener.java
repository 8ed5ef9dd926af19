/*
 * Dialog button handler whose only effect is to dismiss its dialog. The amount-selection activity
 * stays on screen unchanged.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class AmountDismissClickListener implements DialogInterface.OnClickListener
{
    final BuyChipSelectAmountActivity activity;
    
    AmountDismissClickListener( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        dialog.dismiss();
    }
}
