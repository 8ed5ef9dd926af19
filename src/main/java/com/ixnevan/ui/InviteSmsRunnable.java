package com.ixnevan.ui;

/**
 * Opens the SMS composer with the invite the server registered.
 */
final class InviteSmsRunnable implements Runnable {
    final SMSSendReceiveMoneyActivity activity;
    final String address;
    final String body;

    InviteSmsRunnable(SMSSendReceiveMoneyActivity activity, String address, String body) {
        this.activity = activity;
        this.address = address;
        this.body = body;
    }

    @Override
    public final void run() {
        activity.sendSms(address, body);
    }
}
