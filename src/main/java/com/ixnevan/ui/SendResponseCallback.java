/*
 * Receives the feedback send result. Only a SEND_FEEDBACK response with code 0 reaches the
 * activity's feedback handler; errors, game errors and other codes are dropped silently.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.StringUtils;

/**
 * Send response callback.
 */
final class SendResponseCallback 
	implements ResponseCallback {
	
	/** Outer callback. */
	final SendClickListener outer;
	
	/**
	 * Create with outer click listener.
	 * @param c click listener
	 */
	SendResponseCallback(SendClickListener c) {
		super();
		this.outer = c;
	}
	
	@Override
	public final void onError(String code, int resultCode) {

	}

	@Override
	public final void onSuccess(ServerResponse serverResponse) {
		// The command check skips responses that belong to other commands.
		if (StringUtils.isEqual(serverResponse.command, Commands.SEND_FEEDBACK)) {
			switch (serverResponse.code) {
			case 0:
				BaseActivityBeforeLogin.handleFeedbackResult(this.outer.activity, serverResponse);
				break;
			default:
				break;
			}
		}		
	}

	@Override
	public final void onGameError(String code, int resultCode, String reason) {

	}
}
