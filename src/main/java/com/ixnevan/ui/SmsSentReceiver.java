/*
 * Receiver that turns a broadcast's result code into feedback for a sent SMS. -1 (RESULT_OK) shows
 * a success toast and finishes the activity with RESULT_OK. Codes 1 to 4 match SmsManager's
 * generic-failure, radio-off, null-PDU and no-service errors, and each shows a short toast. Any
 * other code does nothing.
 */
package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsSentReceiver extends BroadcastReceiver
{
    final BuyChipSelectAmountActivity activity;
    
    SmsSentReceiver( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive( final Context context, final Intent intent )
    {
        switch ( getResultCode() )
        {
            case -1:
            {
                Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.send_sms_success ), Toast.LENGTH_SHORT ).show();
                // Only success finishes the activity; after any failure it stays open so the user
                // can send again.
                activity.setResult( -1 );
                activity.finish();
                break;
            }
            case 1:
            {
                Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.send_sms_generic_failure ), Toast.LENGTH_SHORT ).show();
                break;
            }
            case 2:
            {
                // This message and the null-PDU one are literal text rather than string resources,
                // so they are not translated.
                Toast.makeText( activity.getApplicationContext(), "Radio off", Toast.LENGTH_SHORT ).show();
                break;
            }
            case 3:
            {
                Toast.makeText( activity.getApplicationContext(), "Null PDU", Toast.LENGTH_SHORT ).show();
                break;
            }
            case 4:
            {
                Toast.makeText( activity.getApplicationContext(), activity.getString( R.string.send_sms_no_service ), Toast.LENGTH_SHORT ).show();
                break;
            }
        }
    }
}
