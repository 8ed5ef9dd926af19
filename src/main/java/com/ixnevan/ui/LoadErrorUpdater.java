/*
 * Applies a load response to the amount screen. The progress bar is always hidden. The message
 * view shows the load error text only when the response has an "error" key; otherwise it is
 * hidden.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.net.message.ServerResponse;

final class LoadErrorUpdater implements Runnable{
	final BuyChipSelectAmountActivity activity;
	final ServerResponse response;

	LoadErrorUpdater(BuyChipSelectAmountActivity activity, ServerResponse response) {
		this.activity=activity;
		this.response=response;
	}

	@Override
	public final void run() {
		activity.progressBar.setVisibility(View.GONE);
		if (response.has("error")) {
			activity.messageView.setVisibility(View.VISIBLE);
			activity.messageView.setText(activity.getString(R.string.buychip_loaderror));
		} else {
			activity.messageView.setVisibility(View.GONE);
		}
	}
}
