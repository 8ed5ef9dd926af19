/*
 * Runnable that builds the send-question dialog from the reply's "ok" array and shows it.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ShowDialogRunnable3 implements Runnable {
    ShowDialogRunnable3(BuyChipSelectCardProviderActivity parent, ServerResponse response) {
        this.activity = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            activity.createSendQuestionDialog(response.getJSONArray("ok")).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final ServerResponse response;
    final BuyChipSelectCardProviderActivity activity;
}
