package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

/**
 * Reply to the install-referrer report; nothing is shown, the outcome is only logged.
 */
final class DbtorReportCallback implements ResponseCallback {
	final DbtorReceiver receiver;

	DbtorReportCallback(DbtorReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
		Logger.info("DbtorReceiver", "Referral reported: " + response);
	}

	@Override
	public final void onError(String message, int code) {
		Logger.error("DbtorReceiver", "Referral report failed: " + message + " (" + code + ")");
	}

	@Override
	public final void onGameError(String message, int code, String gameId) {
		Logger.error("DbtorReceiver", "Referral report failed: " + message + " (" + code + ")");
	}
}
