/*
 * Handles a tap on action button 10 by disabling that button, then reporting action 10 with value
 * 0 to the owner's listener.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.view.View;

final class PhomActionClickListener10
implements View.OnClickListener
{
    final GameActionControlsPhom owner;
    
    PhomActionClickListener10(GameActionControlsPhom gamecontrolsphom)
    {
        super();
        owner = gamecontrolsphom;
    }
    @Override
    public final void onClick(View view)
    {
    	// The button is disabled before the action is reported, so later taps on it no longer
    	// reach this listener.
    	this.owner.action10Button.setEnabled(false);
        this.owner.listener.onAction(10, 0L);
    }
}
