/*
 * Main-thread task posted when the VIP reply names the server already in use. It builds a dialog
 * on the lobby, reached through the callback and its click listener, with a single OK button that
 * only dismisses.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class VipAlreadyDialogTask implements Runnable
{
    final VipServerRequestCallback owner;
    
    VipAlreadyDialogTask( final VipServerRequestCallback owner )
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        DialogBuilder builder = new DialogBuilder( owner.owner.lobby );
        builder.setMessage( owner.owner.lobby.getString( R.string.vip_server_already_on_vip ) );
        builder.setPositiveButton( owner.owner.lobby.getString( R.string.general_ok ), new DismissDialogClickListener2( this ) );
        builder.create().show();
    }
}
