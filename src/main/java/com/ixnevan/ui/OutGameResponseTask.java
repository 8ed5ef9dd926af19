package com.ixnevan.ui;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

/**
 * Routes a server reply of an out-game screen on the main thread: the feedback answer (FEEDBACK
 * code 0) goes to executeSendFeedbackResult; other replies are left to the screen.
 */
final class OutGameResponseTask implements Runnable {
	final BaseActivityOutGame activity;
	final ServerResponse response;

	OutGameResponseTask(BaseActivityOutGame activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			if (StringUtils.isEqual(response.command, Commands.FEEDBACK)) {
				switch (response.code) {
				case 0:
					activity.executeSendFeedbackResult(response);
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			Logger.error("BaseActivityOutGame", "Error@processServerResponse:" + ex.getMessage(), ex);
		}
	}
}
