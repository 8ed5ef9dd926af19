/*
 * Switches the app to the VIP server offered in the welcome dialog. It writes the task's host and
 * port into slot 0 of ServerConnection's static arrays and into the instance's current and
 * override fields, then frees the connection. It then starts LoadingActivity with the reconnect
 * and vipconnection extras and finishes the lobby.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnevan.net.ServerConnection;

final class VipWelcomeConfirmListener implements DialogInterface.OnClickListener
{
    final VipWelcomeDialogTask task;
    
    VipWelcomeConfirmListener(final VipWelcomeDialogTask task)
    {
        super();
        this.task = task;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        ServerConnection.hosts[ 0 ] = task.serverAddress;
        ServerConnection.ports[ 0 ] = task.serverPort;
        ServerConnection.getInstance().host = ServerConnection.getInstance().overrideHost = task.serverAddress;
        ServerConnection.getInstance().port = ServerConnection.getInstance().overridePort = task.serverPort;
        // The connection is freed only after every address field holds the new server, ahead of
        // the restart that reconnects.
        ServerConnection.getInstance().freeConnection();
        final Intent intent = new Intent( task.owner.owner.lobby.getApplicationContext(), LoadingActivity.class );
        intent.putExtra( "com.ixnevan.loadingActiviy.reconnect", true );
        intent.putExtra( "com.ixnevan.loadingActiviy.vipconnection", true );
        // CLEAR_TOP, CLEAR_TASK and NEW_TASK together: each setFlags would replace the one before.
        intent.setFlags( 67108864 );
        intent.addFlags( 32768 );
        intent.addFlags( 268435456 );
        task.owner.owner.lobby.startActivity( intent );
        task.owner.owner.lobby.finish();
        dialog.dismiss();
    }
}
