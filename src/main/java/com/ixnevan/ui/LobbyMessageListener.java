package com.ixnevan.ui;

import com.ixnevan.utils.message.LobbyMessage;
import com.ixnevan.utils.message.MessageListener;

/**
 * Forwards type-0 lobby messages to the lobby as shown text. Other types are dropped.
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
                lobby.onMessageShown( message );
                break;
            }
        }
    }
}
