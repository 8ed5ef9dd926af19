/*
 * Handles the VIP server button. A VIP user is asked to confirm leaving, with
 * VipLeaveConfirmListener and VipLeaveCancelListener on the two buttons. Any other user triggers
 * an extra-info request whose reply goes to VipServerRequestCallback.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.api.service.AccountApi;

import org.json.JSONException;

final class VipLeaveClickListener implements View.OnClickListener {
    final BaseLobby lobby;

    VipLeaveClickListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onClick(View v) {
        if (this.lobby.app.isVip()) {
            DialogBuilder builder = new DialogBuilder(this.lobby);
            builder.setMessage(this.lobby.getString(R.string.vip_server_leave_confirm));
            builder.setPositiveButton(this.lobby.getString(R.string.general_ok), new VipLeaveConfirmListener(this));
            builder.setNegativeButton(this.lobby.getString(R.string.general_cancel), new VipLeaveCancelListener(this));
            builder.create().show();
            return;
        }
        // An exception from starting the request is printed and otherwise dropped, so the tap then
        // has no visible effect.
        try {
            AccountApi.fetchExtra(new VipServerRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
