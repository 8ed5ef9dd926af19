package com.ixnevan.ui;

import com.ixnevan.utils.upload.LobbyMessage;
import com.ixnevan.utils.upload.MessageListener;

/**
 * Forwards the reply of a finished avatar upload (type 0) to the lobby's upload result handler.
 * Other types are dropped.
 */
final class LobbyMessageListener implements MessageListener
{
    final BaseLobby lobby;
    
    private LobbyMessageListener( final BaseLobby lobby )
    {
        super();
        this.lobby = lobby;
    }
    
    // Lets BaseLobby create this listener despite the private constructor
    LobbyMessageListener( final BaseLobby lobby, final byte unused )
    {
        this( lobby );
    }
    
    @Override
    public final void onMessage( final String message, final LobbyMessage msg )
    {
        switch ( msg.getType() )
        {
            case 0:
            {
                lobby.executeUploadResult( message );
                break;
            }
        }
    }
}
