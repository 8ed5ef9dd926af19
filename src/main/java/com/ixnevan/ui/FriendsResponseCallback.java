/*
 * Handles the friends query for the invite screen. When the response has a JSON body, it clears
 * the available adapter, zeroes its displayed count, starts FriendParser on a new thread to refill
 * it, and hides the list's loading view. Parsing continues after this method returns, and the list
 * refreshes later from the parser's posted task.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.Request;
import com.facebook.Response;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsResponseCallback implements Request.Callback {
	final FacebookInviteActivity activity;
	
	FriendsResponseCallback(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompleted(Response response) {
		// With no response, graph object or inner JSON, nothing changes and the loading view stays
		// up.
		if (response != null && response.getGraphObject() != null
				&& response.getGraphObject().getInnerJSONObject() != null) {
			Logger.debug("FacebookInviteActivity", response.getGraphObject().getInnerJSONObject().toString());
			JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
			activity.availableAdapter.clear();
			try {
				final JSONArray friends = innerJSONObject.getJSONArray("data");
				final long startTime = System.currentTimeMillis();

				// Reset so the adapter starts displaying from the first friend of the new data.
				activity.availableAdapter.displayedCount = 0;
				
				final Thread parser = new Thread(new FriendParser(this, friends));
				parser.start();

				LinearLayout loading = (LinearLayout) activity.findViewById(R.id.list_loading2);
				loading.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This line is also reached when "data" is missing, so the loading view is hidden on
			// that path too.
			LinearLayout loading = (LinearLayout) activity.findViewById(R.id.list_loading2);
			loading.setVisibility(View.GONE);
		}
	}
}
