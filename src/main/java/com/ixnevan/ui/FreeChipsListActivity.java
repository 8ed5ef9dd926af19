/*
 * Shows a list of notifications for one supplier, which arrives in the intent as a SimpleProduct.
 * onCreate titles the screen with the supplier's displayName, attaches an empty
 * NotificationAdapter, and, while the server connection is up, sends the supplier's title and
 * amount through AccountApi with sessionListener. Socket responses are posted to mainHandler as a
 * NotificationPoster. The static helpers hide the progress bar and then either show the "none"
 * message or hide the message view. Tapping an item goes through NotificationClickListener, and
 * openFriendList opens FriendListActivity.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.object.SimpleProduct;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FreeChipsListActivity extends BaseActivityOutGame {
	ListView notificationList;
	NotificationAdapter adapter;
	ProgressBarChipSilver progressBar;
	TextView messageView;
	private SimpleProduct supplier;

	// Hides the progress bar and tells that nothing was loaded
	static void showNoNotifications(FreeChipsListActivity activity) {
		// Used when nothing was loaded: the progress bar goes away and the message view keeps
		// showing, now with the empty-result text.
		activity.progressBar.setVisibility(View.GONE);
		activity.messageView.setText(activity.getString(R.string.notification_load_none));
	}

	// Hides the progress bar and the message
	static void hideLoading(FreeChipsListActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
		activity.messageView.setVisibility(View.GONE);
	}

	protected final void openFriendList(NotificationItem item) {
		// Opens the friend list in mode 2 with the item's SMS format, sliding in from the bottom
		// while this screen fades.
		Intent friendActivity = new Intent(getApplicationContext(),
				FriendListActivity.class);
		friendActivity.putExtra(
				"com.ixnevan.friendlistactivity.mode",
				2);
		friendActivity.putExtra(
				"com.ixnevan.friendlistactivity.sms_format",
				item.smsFormat);
		startActivity(friendActivity);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateContent(R.layout.base_notificationlist);

		notificationList = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
		messageView = (TextView) findViewById(R.id.message);
		notificationList
				.setOnItemClickListener(new NotificationClickListener(this));
		settingsButton.setVisibility(View.GONE);

		homeButton = (ImageButton) findViewById(R.id.btn_home);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new HomeButtonListener(this));

		final Bundle mExtras = getIntent().getExtras();
		// Without extras the activity finishes and returns, so no views are filled and no request
		// is sent.
		if (mExtras == null) {
			finish();
			return;
		} else {
			supplier = (SimpleProduct) mExtras
					.getSerializable("com.ixnevan.buychipfillcarddata.supplierdata");
			((TextView) findViewById(R.id.title))
					.setText(supplier.displayName);
			// The adapter starts with an empty list; rows are added later from server responses.
			adapter = new NotificationAdapter(this, getApplicationContext(),
					new ArrayList<NotificationItem>());
			notificationList.setAdapter(adapter);
		}
		try {
			// The request goes out only while the server connection is up; otherwise the progress
			// bar is left showing.
			if (ServerConnection.getInstance().isConnected()) {
				AccountApi.sendStringInt(sessionListener, supplier.title,
						supplier.amount);
			}
		} catch (JSONException e) {
			Logger.error("BaseActivityOutGame",
					"Error in requestNotification " + e.getMessage(), e);
		}

	}

	@Override
	public final void onArrayReceived(JSONArray arr) {

	}

	

	@Override
	public final void applyBackground() {
		try {
			// A missing root view or an out-of-memory error while loading the drawable is printed
			// instead of crashing the screen.
			findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);
	   	 } catch (NullPointerException e) {
	   		 e.printStackTrace();
	   	 } catch (OutOfMemoryError e) {
			 e.printStackTrace();
		 }
	}

	@Override
	protected final void setupContent() {

	}

	@Override
	public final void onSocketMessage(ServerResponse response) {
		// The response is not handled directly; it is wrapped in a NotificationPoster and run
		// through mainHandler.
		mainHandler.post(new NotificationPoster(this, response));
	}

	@Override
	public final void onArrayUpdate(JSONArray arr) {

	}

}
