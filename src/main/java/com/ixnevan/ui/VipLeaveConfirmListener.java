/*
 * Confirm handler for leaving the VIP server. It clears the connection's override and plain host
 * and port, frees the connection, and starts LoadingActivity with the vipconnection extra set to
 * false. It then finishes the lobby and closes the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnevan.net.ServerConnection;

final class VipLeaveConfirmListener implements DialogInterface.OnClickListener {
    final VipLeaveClickListener owner;

    VipLeaveConfirmListener(VipLeaveClickListener vipLeaveClickListener) {
        this.owner = vipLeaveClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Drop the VIP server address and reconnect through the loading screen
        ServerConnection.getInstance().overrideHost = "";
        ServerConnection.getInstance().host = "";
        // Both the override and the plain fields are reset, so neither pair keeps the VIP address.
        ServerConnection.getInstance().overridePort = 0;
        ServerConnection.getInstance().port = 0;
        ServerConnection.getInstance().freeConnection();
        Intent intent = new Intent(this.owner.lobby.getApplicationContext(), LoadingActivity.class);
        intent.putExtra("com.ixnevan.loadingActiviy.vipconnection", false);
        // These are the clear-top, clear-task and new-task flags: the loading screen starts as the
        // root of a fresh task, so the lobby is not left on the back stack.
        intent.setFlags(67108864);
        intent.addFlags(32768);
        intent.addFlags(268435456);
        this.owner.lobby.startActivity(intent);
        this.owner.lobby.finish();
        dialog.dismiss();
    }
}
