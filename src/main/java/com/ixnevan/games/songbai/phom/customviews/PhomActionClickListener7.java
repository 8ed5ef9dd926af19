/*
 * Handles a tap on action button 7 by reporting action 7 with value 0 to the owner's listener,
 * then disabling that button.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.view.View;

final class PhomActionClickListener7
implements View.OnClickListener
{
    final GameActionControlsPhom owner;
    
    PhomActionClickListener7(GameActionControlsPhom gamecontrolsphom) {
        super();
        owner = gamecontrolsphom;
    }
    
    @Override
    public final void onClick(View view)
    {
        // The action is reported before the button is disabled, the reverse of the order in
        // listeners 9, 10 and 11.
        this.owner.listener.onAction(7, 0L);
        
        this.owner.action7Button.setEnabled(false);
    }
}
