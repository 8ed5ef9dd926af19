/*
 * Handles the reply to a voucher request. Each outcome posts a task to the main handler that
 * closes the loading dialog and shows a message. Success also stores the returned timestamp in the
 * user info, and its dialog clears the serial field.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class VoucherRequestCallback implements ResponseCallback {
    final BuyChipByVoucherActivity activity;

    VoucherRequestCallback(final BuyChipByVoucherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final ServerResponse resp) throws JSONException {
        final JSONArray jsonArray = resp.getJSONArray("ok");
        // In 'ok', index 0 is the timestamp and index 1 the message text; the timestamp is stored
        // before the dialog is posted.
        this.activity.app.getUserInfo().timestamp = jsonArray.getLong(0);
        final String message = jsonArray.getString(1);
        this.activity.mainHandler.post(new VoucherSuccessDialogTask(this, message));
    }

    @Override
    public final void onError(final String error, final int code) {
        this.activity.mainHandler.post(new VoucherFailureDialogTask(this, error));
    }

    @Override
    public final void onGameError(final String error, final int code, final String arg3) {
        this.activity.mainHandler.post(new VoucherErrorDialogTask(this, error));
    }
}
