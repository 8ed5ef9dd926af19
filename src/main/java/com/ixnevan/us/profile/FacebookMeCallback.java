/*
 * Receives the Graph API "me" result for the panel's Facebook session and forwards it to the game
 * server. When the response carries no error, the user's JSON gets an avatar URL and is sent
 * through AccountApi.sendSocialAuth. The call also carries the channel string, the username shown
 * in the panel and the panel's activity, and SocialAuthCallback handles the server's answer. An
 * error response ends the flow with nothing sent.
 */
package com.ixnevan.us.profile;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookMeCallback implements Request.GraphUserCallback {
	final ProfilePanelNew panel;

	FacebookMeCallback(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		Logger.log(ProfilePanelNew.TAG, "Session is opened");
		Logger.log(ProfilePanelNew.TAG, response.toString());
		if (user != null) {
			Logger.log(ProfilePanelNew.TAG, user.getName());
		}

		if (response.getError() == null) {
			JSONObject dataObject = user.getInnerJSONObject();
			// For a user id of 42, for example, the URL ends in /42/picture?width=200&height=200.
			String avaUrl = String.format("https://graph.facebook.com/%s/picture?width=200&height=200", user.getId());
			try {
				// If adding the field fails, the trace is printed and the JSON is still sent
				// without the avatar.
				dataObject.put("avatar", avaUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AccountApi.sendSocialAuth(new SocialAuthCallback(panel), "facebook", dataObject.toString(),
					panel.getResources().getString(R.string.channel), panel.currentUsername, panel.baseActivity);
		}
	}
}
