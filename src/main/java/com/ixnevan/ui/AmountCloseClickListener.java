/*
 * On a tap, finishes the amount-selection activity with result code -1, which is
 * Activity.RESULT_OK, so the caller receives a success result.
 */
package com.ixnevan.ui;

import android.view.View;

final class AmountCloseClickListener implements View.OnClickListener
{
    final BuyChipSelectAmountActivity activity;
    
    AmountCloseClickListener( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick( final View v )
    {
        activity.setResult( -1 );
        activity.finish();
    }
}
