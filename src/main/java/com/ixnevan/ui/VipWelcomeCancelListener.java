/*
 * Cancel-button handler for the VIP welcome dialog. It only dismisses the dialog, so the current
 * server connection stays as it is.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class VipWelcomeCancelListener implements
        DialogInterface.OnClickListener
{
    final VipWelcomeDialogTask task;
    
    VipWelcomeCancelListener( final VipWelcomeDialogTask task )
    {
        super();
        this.task = task;
    }
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        dialog.dismiss();
    }
}
