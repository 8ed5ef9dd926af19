/*
 * OK-button handler for the dialog built by VipAlreadyDialogTask. Clicking it only dismisses the
 * dialog and takes no further action.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener2 implements DialogInterface.OnClickListener
{
    final VipAlreadyDialogTask owner;
    
    DismissDialogClickListener2( final VipAlreadyDialogTask owner )
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        dialog.dismiss();
    }
}
