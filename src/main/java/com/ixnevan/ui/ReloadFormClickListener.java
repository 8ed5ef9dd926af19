/*
 * On click, shows the loading views and sends the selected card value with
 * AccountApi.sendLongValue; ReloadFormCallback receives the answer.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;

import org.json.JSONException;

final class ReloadFormClickListener implements View.OnClickListener {
	final BuyChipSelectCardProviderActivity activity;

	ReloadFormClickListener(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View paramView) {
		try {
			// A value of 0 is still sent; only negative values skip the request and the loading
			// views.
			if (this.activity.cardValue >= 0) {
				this.activity.mainHandler.post(new ShowLoadingRunnable(this));
				AccountApi.sendLongValue(new ReloadFormCallback(this), this.activity.cardValue);
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
