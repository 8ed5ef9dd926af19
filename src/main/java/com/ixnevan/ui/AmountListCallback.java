/*
 * Turns a chip-amount reply into ChipsProduct pages for the amount-selection activity. onSuccess
 * posts a spinner-hiding task to the main handler and copies a subtitle and enabled flag from the
 * 'ok' array into supplierData. It then builds one product per entry, tags each kind 1, and calls
 * showPages. onError forwards the message and code to postMessage, while game errors are dropped.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ChipsProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

final class AmountListCallback implements ResponseCallback
{
    final BuyChipSelectAmountActivity activity;
    
    AmountListCallback(final BuyChipSelectAmountActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final ServerResponse resp) throws JSONException
    {
        this.activity.mainHandler.post( new AmountListHideLoadingTask( this, resp ) );
        // 'ok' is read by position: index 0 is the subtitle, 1 the enabled flag and 2 the array of
        // entries.
        this.activity.supplierData.subtitle = resp.getJSONArray( "ok" ).getString( 0 );
        this.activity.supplierData.enabled = resp.getJSONArray( "ok" ).getBoolean( 1 );
        final JSONArray items = resp.getJSONArray( "ok" ).getJSONArray( 2 );
        final ArrayList< ChipsProduct > list = new ArrayList<ChipsProduct>();
        for (int length = items.length(), i = 0; i < length; ++i)
        {
            final JSONArray item = items.getJSONArray( i );
            ChipsProduct chipsData;
            // Index 3 is optional
            if ( !item.isNull( 3 ) )
            {
                // isNull is true both for a JSON null and for an entry shorter than four, and
                // either case selects the two-argument constructor.
                chipsData = new ChipsProduct( item.getLong( 0 ), item.getLong( 1 ), item.getLong( 3 ) );
            }
            else
            {
                chipsData = new ChipsProduct( item.getLong( 0 ), item.getLong( 1 ) );
            }
            try
            {
                // A missing or non-numeric rank is only logged, so the product is still added to
                // the list.
                chipsData.setRank( item.getInt( 2 ) );
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
            }
            catch (Exception ex2)
            {
                ex2.printStackTrace();
            }
            chipsData.kind = 1;
            list.add( chipsData );
            // This is set after add, but the list holds the same object, so entry i still gets
            // drawable i.
            chipsData.count = this.activity.getChipDrawable(i);
        }
        this.activity.showPages( list );
    }
    
    @Override
    public final void onError( final String message, final int code )
    {
        this.activity.postMessage( message, code );
    }
    
    @Override
    public final void onGameError(final String error,final int code, final String arg3)
    {
    }
}
