/*
 * On each click, sends the current user's name through ProfileApi.sendSingleString;
 * ProviderFetchCallback receives the reply.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.ProfileApi;

final class ProviderFetchClickListener implements View.OnClickListener {
	final BuyChipSelectCardProviderActivity activity;

	ProviderFetchClickListener(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View view) {
		ProfileApi.sendSingleString(new ProviderFetchCallback(this), activity.app.getUserInfo().name);
	}
}
