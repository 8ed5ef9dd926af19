/*
 * Handles the server's reply to an account-information request for AccountInfoActivity. On success
 * it copies the "ok" array into the activity's fields, then passes the nickname, email and money,
 * which are not stored on the activity, to UpdateAccountFieldsRunnable on the UI thread. Both
 * error paths post a message and call showLoadingDialog(false).
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class AccountInfoCallback implements ResponseCallback {

	final AccountInfoActivity activity;

	AccountInfoCallback(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		activity.showLoadingDialog(false);

		// Read the response
		JSONArray array = response.getJSONArray("ok");

		// Positions are fixed: 0 account name, 1 email, 2 nickname, 3 full name, 4 birthday, 5
		// gender as int, 6 address, 7 money as long. A missing or wrongly typed entry throws
		// JSONException out of onSuccess, and the fields after it stay unset.
		activity.accountName = array.getString(0);
		activity.fullName = array.getString(3);
		activity.birthday = array.getString(4);
		activity.gender = array.getInt(5);
		activity.address = array.getString(6);
		final String nickName = array.getString(2);
		final String email = array.getString(1);
		final long money = array.getLong(7);

		// Indexes 10 and 11 are optional. A null or absent value keeps the activity's previous
		// personId or favorite.
		if (!array.isNull(10)) {
			activity.personId = array.getString(10);
		}

		if (!array.isNull(11)) {
			activity.favorite = array.getString(11);
		}

		// Update the view
		activity.runOnUiThread(new UpdateAccountFieldsRunnable(this, nickName, email, money));
	}

	@Override
	public final void onError(String uri, int errorCode) {
		activity.postMessage(uri, errorCode);
		activity.showLoadingDialog(false);
	}

	@Override
	public final void onGameError(String cmdHeader, int statusCode, String statusMessage) {
		activity.postMessage(cmdHeader, statusCode);
		activity.showLoadingDialog(false);
	}

}
