/*
 * Runnable that shows the coming-soon string as a long toast, built with the activity's
 * application context.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class ComingSoonToastTask implements Runnable
{
    final BuyChipSelectAmountActivity activity;
    
    ComingSoonToastTask( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.general_coming_soon ), Toast.LENGTH_LONG ).show();
    }
}
