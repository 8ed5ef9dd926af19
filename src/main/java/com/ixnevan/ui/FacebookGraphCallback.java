/*
 * Receives a Facebook Graph request result and logs it. If the result has graph data, it passes
 * that data and the response to LoginHomeActivity.loginWithFacebook; otherwise it only turns off
 * the activity's progress state.
 */
package com.ixnevan.ui;

import com.facebook.Request.Callback;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.ixnevan.utils.Logger;

final class FacebookGraphCallback
implements Callback {
	final LoginHomeActivity activity;

	FacebookGraphCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompleted(final Response response) {
		Logger.log("Graph callback", response.toString());

		GraphObject fetchedData = response.getGraphObject();

		if(fetchedData != null) {
			this.activity.loginWithFacebook(fetchedData, response);
		} else {
			this.activity.setProgress(false);
		}
	}
}
