/*
 * Sets up the announcement screen: onCreate scales the header views, gives the list a
 * NotificationAdapter over an empty list, wires scroll, item-click and hotline listener objects
 * that each hold this activity, and sends an HTTP request for the category list whose result goes
 * to a NotificationListRefreshCallback. requestNotifications fetches one page of a category for
 * the signed-in user, after queuing a clear step on the main handler. showNoNotification,
 * hideLoading and showLoadError switch the progress bar and message text between the empty, hidden
 * and error states. Socket messages are routed by response code, mostly onto the main handler.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.us.adapter.NotificationAdapter;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity for showing the list of announcements
 */
public class NotificationListActivity extends BaseActivityOutGame{

	ListView notificationList;
	TextView[] tabTitles;
	RelativeLayout tabLobby;
	ProgressBarChipSilver progressBar;
	TextView messageText;
	/**
	 * Tab index read from the optional "FOCUS_TAB" intent extra; it stays 0 when the extra is
	 * absent.
	 */
	int focusTab = 0;
	boolean loading = false;
	View hotlineButton;
	/**
	 * Category of the most recent requestNotifications call; -1 until that method first runs.
	 */
	int categoryId = -1;

	NotificationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.base_notificationlist);

		TextView title = (TextView) findViewById(R.id.title);
		ViewUtils.scaleView((View) title);
		title.getLayoutParams().width = LayoutParams.MATCH_PARENT;

		ViewUtils.scaleView((View) findViewById(R.id.scrollbar));
		tabLobby = (RelativeLayout) findViewById(R.id.tab_lobby);

		notificationList = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
		messageText = (TextView) findViewById(R.id.message);

		notificationList.setOnScrollListener(new ListScrollListener(this));
		notificationList.setOnItemClickListener(new ItemClickListener(this));

		settingsButton.setVisibility(View.GONE);

		hotlineButton = findViewById(R.id.btn_hotline);
		hotlineButton.setVisibility(View.VISIBLE);
		ViewUtils.scaleView(hotlineButton);
		ViewUtils.scaleView((View) findViewById(R.id.title_background));

		
			// The list has an adapter before any network result arrives.
			adapter = new NotificationAdapter(getApplicationContext(), new ArrayList<>());
		
		notificationList.setAdapter(adapter);
		if (getIntent().hasExtra("FOCUS_TAB")) {
			focusTab = getIntent().getIntExtra("FOCUS_TAB", 0);
		}
		hotlineButton.setOnClickListener(new HotlineClickListener(this));

		

		// A RuntimeException while building or sending the category request is only logged; no
		// error state is shown from here.
		try {
			{
				String url;
				url = String.format("http://dl.portal.example/services/announcement/index.php?function=get_cates");
				HttpClient.get(UrlUtils.buildUrl(getApplicationContext(), url), new NotificationListRefreshCallback(this));
			}
		} catch (RuntimeException e) {
			Logger.error("NotificationListActivity", "Error in requestNotification " + e.getMessage(), e);
		}

	}

	void showNoNotification() {
		progressBar.setVisibility(View.GONE);
		messageText.setText(getString(R.string.notification_load_none));
	}

	/**
	 * Loads a page of announcements of the given category, starting at the given index.
	 */
	void requestNotifications(int start, int categoryId) {
		try {
			// The clear step is posted rather than run inline, so it runs on the UI thread after
			// this method returns; it is given start, the offset of the page being loaded.
			mainHandler.post(new NotificationListClearRunnable(this, start));
			this.categoryId = categoryId;
			NotificationListCallback callback = new NotificationListCallback(this);
			// For start 22 and category 3 the query ends in start=22&number=11&cate_id=3, with the
			// user's name placed before them.
			String username = app.getUserInfo().name;
			// 11 items are requested per page
			String url = String.format("http://dl.portal.example/services/announcement/index.php?function=get_list_announce&username=%s&start=%d&number=%d&cate_id=%d",
					username, Integer.valueOf(start), Integer.valueOf(11), Integer.valueOf(categoryId));
			Logger.log("Service", url);
			HttpClient.get(UrlUtils.buildUrl(getApplicationContext(), url), callback);
		} catch (RuntimeException e) {
			Logger.error("NotificationListActivity", "Error in requestNotification " + e.getMessage(), e);
		}
	}

	void hideLoading() {
		progressBar.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
	}

	void showLoadError() {
		progressBar.setVisibility(View.GONE);
		messageText.setText(getString(R.string.notification_load_error));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// Only request 1001 is acted on: an OK result whose data carries a true "close" extra
			// also finishes this activity; any other result leaves it open.
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data.getBooleanExtra("close", false)) {
					finish();
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	

	@Override
	public final void applyBackground() {
		// A missing root view, or an OutOfMemoryError while setting the background drawable, is
		// caught and printed, so the screen stays up without that background.
		try {
			View activityContent = findViewById(R.id.activity_root);
			activityContent.setBackgroundResource(R.drawable.bg_buychip);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void setupContent(){
	}
	
	@Override
	public final void onSocketMessage(ServerResponse response) throws JSONException {

		int code = response.code;
		// Code 101 opens a dialog only when the command is the dialog command; code 101 with any
		// other command falls through to the last branch.
		if (code == 101 && StringUtils.isEqual(response.command, Commands.DIALOG_COMMAND)) {
			mainHandler.post(new ShowOkDialogTask(this, response));
		} else if (code == 0) {
			// Code 0 shows the first string of the "ok" array directly, without posting; a missing
			// array or element throws JSONException to the caller.
			String message = response.getJSONArray("ok").getString(0);
			showMessage(message);
		} else {
			// Every other code is handed to a NotificationResponseTask on the main thread.
			mainHandler.post(new NotificationResponseTask(this, response));
		}

	}

	
	@Override
	public final void onArrayReceived(JSONArray arr) {

	}

	@Override
	public final void onArrayUpdate(JSONArray arr) {

	}
}
