/*
 * Completes a Facebook Graph request made during login. If the response has no error and has inner
 * JSON, that JSON is added to the prepared request data under "invited_data". In either case the
 * data is then sent with AccountApi.sendSocialAuthLite as a "facebook" login, and the reply goes
 * to FacebookServerLoginCallback.
 */
package com.ixnevan.ui;

import com.facebook.Request.Callback;
import com.facebook.Response;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookInviteRequestCallback
implements Callback {
	final LoginHomeActivity	activity;

	final JSONObject		requestData;

	FacebookInviteRequestCallback(LoginHomeActivity activity, JSONObject requestData) {
		this.activity = activity;
		this.requestData = requestData;
	}

	@Override
	public final void onCompleted(Response response) {
		// A null response ends the flow here, so no server login is sent.
		if(response != null) {
			Logger.log("BaseActivityBeforeLogin", response.toString());

			if((response.getError() == null) && (response.getGraphObject().getInnerJSONObject() != null)) {
				Logger.log("BaseActivityBeforeLogin", response.getGraphObject().getInnerJSONObject().toString());
				final JSONObject myResponse = response.getGraphObject().getInnerJSONObject();
				try {
					// A failed put only prints the stack trace; the request is still sent without
					// the invited data.
					this.requestData.put("invited_data", myResponse);
				} catch(JSONException e) {
					e.printStackTrace();
				}
				Logger.log("BaseActivityBeforeLogin", "Request detail = " + this.requestData.toString());
			}

			AccountApi.sendSocialAuthLite(new FacebookServerLoginCallback(this), "facebook", this.requestData.toString(),
					this.activity.getString(R.string.channel), this.activity.getApplicationContext());
		}
	}
}
