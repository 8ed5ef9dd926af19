/*
 * Receiver that reacts to a broadcast's result code. -1 (Activity.RESULT_OK) shows the delivered
 * string as a long toast and logs it, and 0 (RESULT_CANCELED) shows the not-delivered string and
 * logs it. Any other code is ignored.
 */
package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixnevan.utils.Logger;

final class SmsDeliveryReceiver extends BroadcastReceiver
{
    final BuyChipSelectAmountActivity activity;
    
    SmsDeliveryReceiver( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive( final Context context, final Intent intent )
    {
        // getResultCode returns the result code attached to this broadcast, not a value carried in
        // the intent extras.
        switch ( getResultCode() )
        {
            case -1:
            {
                Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.send_sms_receiver_delivered ), Toast.LENGTH_LONG ).show();
                Logger.log( "BaseActivityOutGame", "Sms received" );
                break;
            }
            case 0:
            {
                Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.send_sms_receiver_not_delivered ), Toast.LENGTH_LONG ).show();
                Logger.log( "BaseActivityOutGame", "Sms not received" );
                break;
            }
        }
    }
}
