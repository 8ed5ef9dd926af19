/*
 * Validates and sends the card form. The code and serial must be non-blank, and the card type,
 * read from the type spinner's button text, must be non-empty; otherwise an invalid input message
 * is posted and nothing is sent. Before sending, it disables the clicked view, shows the loading
 * views and starts the timeout, all of which SubmitFormCallback's runnables undo.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;

import org.json.JSONException;

final class SubmitFormClickListener implements View.OnClickListener {
	final BuyChipSelectCardProviderActivity activity;

	SubmitFormClickListener(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View paramView) {
		try {
			String cardCode = this.activity.cardCodeRow.getText().toString();
			String cardSeri = this.activity.cardSeriRow.getText().toString();
			this.activity.selectedCardType = this.activity.cardTypeSpinner.getButton().getText().toString();
			// Only code and serial are trimmed; a card type of spaces passes the empty check.
			if ((cardCode.trim().length() <= 0) || (cardSeri.trim().length() <= 0)
					|| (this.activity.selectedCardType.equals(""))) {
				this.activity.postMessage(this.activity.getResources().getString(
						R.string.register_input_invalidate), 0);
				return;
			}
			paramView.setEnabled(false);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.messageView.setVisibility(View.VISIBLE);
			this.activity.messageView.setText(this.activity.getString(R.string.buychip_loading_form));
			this.activity.showTimeoutRunnable(true);
			// The card type is sent with a trailing "*", so a type "X" goes out as "X*", followed
			// by the code and serial.
			AccountApi.sendTripleForResult(new SubmitFormCallback(this, paramView), new StringBuilder(
					String.valueOf(this.activity.selectedCardType)).append("*").toString(), cardCode, cardSeri);
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
