/*
 * Reads a package reply whose 'ok' value is a JSON object. It posts a spinner-hiding task, stores
 * start_nonce in the static BillingNonce.startNonce, builds one ChipsProduct from each object in
 * 'packages', and passes the list to showPages. Both error callbacks end in postMessage with code
 * 0.
 */
package com.ixnevan.ui;

import com.ixnevan.billing.BillingNonce;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ChipsProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PackageJsonCallback implements ResponseCallback
{
    final BuyChipSelectAmountActivity activity;
    
    PackageJsonCallback(final BuyChipSelectAmountActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final ServerResponse resp) throws JSONException
    {
        this.activity.mainHandler.post( new PackageHideTask( this, resp ) );
        final JSONObject ok = resp.getJSONObject( "ok" );
        // This is stored before the packages are parsed, so it is kept even if a later package
        // entry throws.
        BillingNonce.startNonce = ok.getLong( "start_nonce" );
        final JSONArray jsonArray = ok.getJSONArray( "packages" );
        ChipsProduct chipsData = null;
        final ArrayList list = new ArrayList();
        for ( int length = jsonArray.length(), i = 0; i < length; ++i )
        {
            final JSONObject jsonObject = jsonArray.getJSONObject( i );
            chipsData = new ChipsProduct( jsonObject );
            list.add( chipsData );
            chipsData.count = this.activity.getChipDrawable( i );
        }
        this.activity.showPages( list );
    }
    
    @Override
    public final void onError(final String error, final int code)
    {
        // The server code is not passed on: postMessage always receives 0 from this callback.
        this.activity.postMessage( error, 0 );
    }
    
    @Override
    public final void onGameError(final String error,final int code, final String arg3)
    {
        onError(error, code);
    }
}
