/*
 * Main-thread dispatcher for replies to the fill-card command. Code 2 hands the reply to
 * showCardRows and code 4 hands it to onFormReceived. Other commands and codes are ignored, and
 * any exception from either handler is logged rather than thrown out of run.
 */
package com.ixnevan.ui;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

final class FillCardResponseTask implements Runnable
{
    final BuyChipFillCardData owner;
    final ServerResponse response;
    
    FillCardResponseTask(final BuyChipFillCardData owner, final ServerResponse response)
    {
        super();
        this.owner = owner;
        this.response = response;
    }
    
    @Override
    public final void run()
    {
        try
        {
            if ( StringUtils.isEqual( response.command, Commands.FILL_CARD ) )
            {
                // Any code other than 2 or 4 falls through with no action.
                if (response.code == 2)
                {
                    owner.showCardRows(response);
                }
                else if (response.code == 4)
                {
                    owner.onFormReceived(response);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.log( this.getClass().getName(), "Error:" + ex.getMessage(), ex );
        }
    }
}
