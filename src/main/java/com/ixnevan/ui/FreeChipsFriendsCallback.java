/*
 * Handles the friends query for the free-chips screen. When the response carries a JSON body, it
 * resets the activity's friends array and starts FreeChipsFriendParser on a new thread to fill it
 * from "data".
 */
package com.ixnevan.ui;

import com.facebook.Request;
import com.facebook.Response;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FreeChipsFriendsCallback implements Request.Callback {
	final FreeChipsActivity3 activity;

	FreeChipsFriendsCallback(FreeChipsActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompleted(Response response) {
		// A null response, graph object or inner JSON ends the call without resetting friends or
		// starting a parser.
		if (response != null && response.getGraphObject() != null
				&& response.getGraphObject().getInnerJSONObject() != null) {
			Logger.debug("BaseActivityOutGame", response.getGraphObject().getInnerJSONObject().toString());
			JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
			try {
				final JSONArray friends = innerJSONObject.getJSONArray("data");
				final long startTime = System.currentTimeMillis();

				// Reset before the thread starts so that the parser's limit check counts from
				// zero.
				this.activity.friends = new JSONArray();
				
				final Thread parser = new Thread(new FreeChipsFriendParser(this, friends));
				parser.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
