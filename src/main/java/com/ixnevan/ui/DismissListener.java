/*
 * Dialog button handler that only closes the dialog; the stored lobby reference is not used.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final BaseLobby lobby;

    DismissListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
