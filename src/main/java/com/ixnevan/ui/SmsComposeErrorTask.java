package com.ixnevan.ui;

import android.widget.Toast;

/**
 * Tells the user that no app could open the SMS composer for the chosen package.
 */
final class SmsComposeErrorTask implements Runnable
{
    final BuyChipSelectAmountActivity activity;

    SmsComposeErrorTask( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.send_sms_no_app ), Toast.LENGTH_LONG ).show();
    }
}
