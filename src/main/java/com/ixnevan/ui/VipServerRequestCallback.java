/*
 * Handles the reply to a VIP server request, whose 'ok' array holds a host at index 0 and a port
 * at index 1. If both match the current ServerConnection, a dialog saying so is posted to the
 * lobby's main handler. Otherwise a welcome dialog carrying the new host and port is posted, and
 * its confirm button switches servers. onError logs and shows the message, while onGameError only
 * logs.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

final class VipServerRequestCallback implements ResponseCallback
{
    final VipLeaveClickListener owner;
    
    VipServerRequestCallback( final VipLeaveClickListener owner )
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess( final ServerResponse resp )
    throws JSONException
    {
        Logger.log( "BaseActivityOutGame", "RequestVipServer = " + resp );
        final JSONArray jsonArray = resp.getJSONArray( "ok" );
        final String sHost = jsonArray.getString( 0 );
        final int iPort = jsonArray.getInt( 1 );
        // Already connected to the returned server
        if ( ServerConnection.getInstance().host.equals( sHost ) &&
             ServerConnection.getInstance().port == iPort )
        {
            // Posted to the main handler so the dialog is built on the UI thread.
            owner.lobby.mainHandler.post( new VipAlreadyDialogTask( this ) );
        }
        else
        {
            owner.lobby.mainHandler.post( new VipWelcomeDialogTask( this, sHost, iPort ) );
        }
    }
    
    @Override
    public final void onError( final String error, final
            int code )
    {
        Logger.log( "BaseActivityOutGame", "RequestVipServer = " + error );
        owner.lobby.showMessage( error );
    }
    
    @Override
    public final void onGameError(final String error,final int code, final String arg3)
    {
        Logger.log( "BaseActivityOutGame", "RequestVipServer = " + error );
    }
}
