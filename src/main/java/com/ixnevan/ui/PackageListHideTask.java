/*
 * Main-thread step run after a package-list reply. It hides the progress bar, then shows the
 * load-error string in messageView if the reply carries an 'error' key, and otherwise hides it.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;

final class PackageListHideTask implements Runnable
{
    final PackageListCallback owner;
    final ServerResponse response;
    
    PackageListHideTask( final PackageListCallback owner, final ServerResponse response )
    {
        super();
        this.owner = owner;
        this.response = response;
    }
    
    @Override
    public final void run()
    {
        // 8 is View.GONE and 0 is View.VISIBLE.
        owner.activity.progressBar.setVisibility( 8 );
        if ( response.has( "error" ) )
        {
            owner.activity.messageView.setVisibility( 0 );
            owner.activity.messageView.setText( owner.activity.getString( R.string.buychip_loaderror ) );
        }
        else
        {
            owner.activity.messageView.setVisibility( 8 );
        }
    }
}
