/*
 * Turns a package-list reply into ChipsProduct pages, tagging each product kind 8. onSuccess posts
 * a spinner-hiding task and stores the subtitle and enabled flag from 'ok' into supplierData. It
 * then builds one product per entry and calls showPages. onError forwards the message and code to
 * postMessage, while game errors are dropped.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ChipsProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

final class PackageListCallback implements ResponseCallback
{
    final BuyChipSelectAmountActivity activity;
    
    PackageListCallback( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess( final ServerResponse resp )
    throws JSONException
    {
        this.activity.mainHandler.post( new PackageListHideTask( this, resp ) );
        // 'ok' is read by position: index 0 is the subtitle, 1 the enabled flag and 2 the entries.
        this.activity.supplierData.subtitle = resp.getJSONArray( "ok" ).getString( 0 );
        this.activity.supplierData.enabled = resp.getJSONArray( "ok" ).getBoolean( 1 );
        final JSONArray array = resp.getJSONArray( "ok" ).getJSONArray( 2 );
        ChipsProduct chipsData = null;
        final ArrayList list = new ArrayList();
        for ( int length = array.length(), i = 0; i < length; ++i )
        {
            final JSONArray entry = array.getJSONArray( i );
            // Index 3 is optional
            if ( !entry.isNull( 3 ) )
            {
                // A present index 3 selects the three-argument constructor; isNull also returns
                // true for an entry shorter than four.
                chipsData = new ChipsProduct( entry.getLong( 0 ), entry.getLong( 1 ), entry.getLong( 3 ) );
            }
            else
            {
                chipsData = new ChipsProduct( entry.getLong( 0 ), entry.getLong( 1 ) );
            }
            try
            {
                // A bad or missing rank is only logged, and the product is still added.
                chipsData.setRank( entry.getInt( 2 ) );
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
            }
            catch (Exception ex2)
            {
                ex2.printStackTrace();
            }
            chipsData.kind = 8;
            list.add( chipsData );
            // This is assigned after add, but the list holds the same object, so entry i still
            // gets drawable i.
            chipsData.count = this.activity.getChipDrawable( i );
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
