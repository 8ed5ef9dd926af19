/*
 * Dialog button handler that dismisses the dialog, shows a reconnecting toast and asks the
 * ServerConnection singleton to reconnect.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.net.ServerConnection;

final class ReconnectClickListener2 implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ReconnectClickListener2(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.activity.showToast(this.activity.getString(R.string.connection_reconnecting));
        // The toast comes before the call, so the user sees it even if openConnection2 takes time;
        // the argument passed is false.
        ServerConnection.getInstance().openConnection2(false);
    }
}
