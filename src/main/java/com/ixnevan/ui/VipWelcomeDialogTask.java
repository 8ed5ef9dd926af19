/*
 * Main-thread task that holds a VIP host and port taken from the server reply. It shows a welcome
 * dialog on the lobby: OK runs VipWelcomeConfirmListener to switch to that server, and Cancel only
 * dismisses.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class VipWelcomeDialogTask implements Runnable
{
    final VipServerRequestCallback owner;
    /**
     * Read by the confirm listener, which copies it into ServerConnection together with
     * serverPort.
     */
    final String serverAddress;
    final int serverPort;
    
    VipWelcomeDialogTask( final VipServerRequestCallback owner,final String serverHost,final int serverPort)
    {
        super();
        this.owner = owner;
        serverAddress = serverHost;
        this.serverPort = serverPort;
    }
    
    @Override
    public final void run()
    {
        final DialogBuilder builder = new DialogBuilder( owner.owner.lobby );
        builder.setMessage( owner.owner.lobby.getString( R.string.vip_server_welcome ) );
        builder.setPositiveButton( owner.owner.lobby.getString( R.string.general_ok ), new VipWelcomeConfirmListener( this ) );
        builder.setNegativeButton( owner.owner.lobby.getString( R.string.general_cancel ), new VipWelcomeCancelListener( this ) );
        builder.create().show();
    }
}
