/*
 * Main-thread router for lobby server replies that switches first on command and then on code. An
 * upload-avatar-URL reply with code 4 goes to handleUploadResult, an avatar update with code 3
 * goes to handleAvatarUpdateResult, and a lobby event with code 0 goes to
 * executeSendFeedbackResult. Any other combination is dropped, and exceptions thrown by a handler
 * are logged rather than propagated.
 */
package com.ixnevan.ui;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

final class LobbyResponseTask implements Runnable
{
    final BaseLobby lobby;
    final ServerResponse response;
    
    LobbyResponseTask( final BaseLobby lobby, final ServerResponse response )
    {
        super();
        this.lobby = lobby;
        this.response = response;
    }
    
    @Override
    public final void run()
    {
        try
        {
            if ( StringUtils.isEqual( response.command, Commands.GET_UPLOAD_AVATAR_URL ) )
            {
                switch ( response.code )
                {
                    case 4:
                    {
                        lobby.handleUploadResult( response );
                        break;
                    }
                    // Only this command logs unknown codes; the other two ignore them without a
                    // trace.
                    default:
                        // The int cast makes the code print as a number whatever its declared
                        // type.
                        Logger.log( "BaseActivityOutGame", "processServerResponse: Code: GET_UPLOAD_AVATAR_URL, code unknown:" + (int)response.code );
                        break;
                }
            }
            else if ( StringUtils.isEqual( response.command, Commands.UPDATE_AVATAR ) )
            {
                switch ( response.code )
                {
                    case 3:
                    {
                        lobby.handleAvatarUpdateResult( response );
                        break;
                    }
                }
            }
            else if ( StringUtils.isEqual( response.command, Commands.LOBBY_EVENT ) )
            {
                switch ( response.code )
                {
                    case 0:
                    {
                        lobby.executeSendFeedbackResult( response );
                        break;
                    }
                }
            }
        }
        catch ( Exception ex )
        {
            Logger.log( "BaseActivityOutGame", "Error@processServerResponse:" + ex.getMessage(), ex );
        }
    }
}
