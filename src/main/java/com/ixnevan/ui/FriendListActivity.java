/*
 * Shows the player's friends in a list screen that runs in one of the modes 0, 1 or 2, read from
 * the launch intent. In mode 0 it fetches friends from the server and, when a Facebook session is
 * open, through the Graph "me/friends" request, with all/online/offline/playing filters. In mode 1
 * it requests online or listed friends through ApiClient for invitations. In mode 2 it hides the
 * filter and listens for SMS delivery broadcasts. onCreate builds the shared adapter and wires the
 * listeners; onResume then clears the list to a loading state unless friends are cached, and
 * starts the mode's request while the server connection is up. The callback objects feed the
 * results to showFriends or showSyncedFriends, which fill the adapter, re-enable search and
 * filter, and hide the loading view; friend list pushes from the socket are posted to the
 * main-thread handler.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.LobbySidebarButton;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.games.data.Friend;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.FriendsFetcher;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.adapter.FriendListAdapter;
import com.ixnevan.ui.adapter.PhoneContact;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.contacts.ContactsImportTask;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendListActivity extends BaseActivityOutGame {

	int position = -1;
	String smsFormat = "";
	
	/**
	 * The four prefixes form the first half of the constraint that applyFilter builds and hands to
	 * the adapter's filter.
	 */
	public static final CharSequence PREFIX_ALL = "__FILTER_PREFIX_ALL__";
	public static final CharSequence PREFIX_ONLINE = "__FILTER_PREFIX_ONLINE__";
	public static final CharSequence PREFIX_OFFLINE = "__FILTER_PREFIX_OFFLINE__";
	public static final CharSequence PREFIX_PLAYING = "__FILTER_PREFIX_PLAYING__";
	
	/**
	 * Display type of activity
	 */
	public int mode = 0;
	
	ButtonSpinner filterSpinner;
	ImageView searchIcon;
	ImageButton clearButton;
	EditText searchEdit;
	
	private TextView barTitle;
	TextView emptyMessage;
	LinearLayout loadingLayout;
	
	/**
	 * Built with the looper of the thread that constructs the activity, which is the main thread,
	 * so runnables posted here run on the UI thread.
	 */
	Handler handler = new Handler();
	
	/**
	 * Receives the mode 1 friend request sent from onResume.
	 */
	ResponseCallback responseCallback = new ApiResponseCallback(this);
	
	ChipOption defaultFilter;
	
	FriendListAdapter adapter;
	
	BroadcastReceiver smsDeliveredReceiver;
	
	PendingIntent smsDeliveredIntent;
	
	private ListView friendListView;
	private LobbySidebarButton sendChipButton;
	private LobbySidebarButton sendGiftButton;
	
	private LobbySidebarButton importFriendlistTitle;
	
	CountDownTimer countdownTimer;

	private StatusCallback sessionStatusCallback = new SessionStatusCallback(this);
	
	GraphUserCallback graphUserCallback = new FriendsGraphUserCallback(this);
	
	/**
	 * Does nothing unless the session is open, so it can be called on every session state change.
	 * The Graph GET runs asynchronously and its result goes to FriendsRequestCallback.
	 */
	private void loadFriendsFromSession(Session session) {
		if (session.isOpened()) {
			Request.Callback friendsRequestCallback = new FriendsRequestCallback(this);
				
			String fqlQuery = "me/friends";
			Request friendsRequest =  new Request(session, fqlQuery, null, HttpMethod.GET, friendsRequestCallback);
			friendsRequest.executeAsync();
		}
	}
	
	/**
	 * Static, so it outlives this activity for the life of the process. showFriends stores only
	 * the first non-empty list here and never replaces it. onCreate in mode 2 and onResume use it
	 * to skip loading.
	 */
	public static Vector<Friend> cachedFriends = null;
	
	/**
	 * Appends to whatever the adapter already holds and does not clear it first, unlike
	 * showSyncedFriends. A null or empty vector only shows the empty message.
	 */
	void showFriends(Vector<Friend> friends) {
		// Cache.
		if (cachedFriends == null && friends != null && !friends.isEmpty())
			cachedFriends = friends;
		
		filterSpinner.setEnabled(true);
		
		searchEdit.setEnabled(true);
		
		if (friends != null && !friends.isEmpty()) {
			for (int i = 0; i < friends.size(); i++) {
				Friend f = friends.elementAt(i);
				adapter.addFriend(f);
			}
			adapter.notifyDataSetChanged();
		} else {
			// An empty result shows the empty message, whether or not loading is still visible.
			emptyMessage.setText(getString(R.string.friendlist_empty_message));
			emptyMessage.setVisibility(View.VISIBLE);
		}
		loadingLayout.setVisibility(View.GONE);
		
		// After loading, select the default filter.
		filterSpinner.setSelectedItem(defaultFilter);
	}
	
	// Filter constraint is the filter prefix and the search text joined by "@@@".
	void applyFilter(CharSequence prefix, String query) {
		// For example, PREFIX_ONLINE with search text "an" gives "__FILTER_PREFIX_ONLINE__@@@an".
		// Filter.filter runs asynchronously, so the notify below only refreshes the current data.
		adapter.getFilter().filter(prefix + "@@@" + query);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the adapter contents, but an empty array leaves the previous rows in place and only
	 * shows the empty message. selectFirst picks spinner index 0 instead of defaultFilter.
	 */
	void showSyncedFriends(SyncRecord[] friends, boolean selectFirst) {
		filterSpinner.setEnabled(true);
		searchEdit.setEnabled(true);
		loadingLayout.setVisibility(View.GONE);
		
		if (friends.length == 0) {
			emptyMessage.setVisibility(View.VISIBLE);
			emptyMessage.setText(getString(R.string.friendlist_empty_message));
		} else {
			adapter.clear();
			for (int i = 0; i < friends.length; i++) {
				adapter.addFriend(friends[i]);
			}
			adapter.notifyDataSetChanged();
		}
		
		if (selectFirst) {
			filterSpinner.selectItem(0, true);
		} else {
			filterSpinner.setSelectedItem(defaultFilter);
		}
	}
	
	/**
	 * Results arrive through FriendsFetchCallback. Here it is called from onResume only, in mode
	 * 0, while the server connection is up.
	 */
	final void fetchFriendsFromServer(){
		Logger.log("BaseActivityOutGame", "Get friend list when sync facebook");
		// Fetch friends from server.
		FriendsFetcher.fetch(new FriendsFetchCallback(this));
	}

	/**
	 * Empties the list and locks filter and search until showFriends or showSyncedFriends enables
	 * them again.
	 */
	final void showLoadingState() {
		adapter.clear();
		adapter.notifyDataSetChanged();
		
		filterSpinner.setEnabled(false);
		searchEdit.setEnabled(false);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyMessage.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the dialog without showing it; the placeholder in the message is replaced by the app
	 * name.
	 */
	Dialog createImportConfirmDialog() {
		DialogBuilder importDialog = new DialogBuilder(this);
		importDialog.setTitle(getString(R.string.general_confirm));
		importDialog.setMessage(getString(R.string.import_contactlist_confirm).replace("{App_game_name}", getString(R.string.app_name)));
		importDialog.setPositiveButton(getString(R.string.general_accept), new ImportConfirmAcceptListener(this));
		importDialog.setNegativeButton(getString(R.string.general_decline), new ImportConfirmDeclineListener(this));
		return importDialog.create();
	}
	
	@Override
	protected final void onSessionStateChanged(Session session, SessionState state) {
		Logger.log("BaseActivityOutGame", "Session state = " + state.name());

		// Called on every state change; loadFriendsFromSession ignores any state in which the
		// session is not open.
		loadFriendsFromSession(session);
	}
	
	/**
	 * The message puts the contact's name between two localized halves, and accepting hands that
	 * contact to SendSmsConfirmListener.
	 */
	protected final void showSendFreeChipDialog(PhoneContact friend) {
		DialogBuilder freeChipDialog = new DialogBuilder(FriendListActivity.this);
		freeChipDialog.setTitle(getString(R.string.general_confirm));
		freeChipDialog.setMessage(getString(R.string.send_freechip_sms_confirm1) + " " + friend.name + " " + getString(R.string.send_freechip_sms_confirm2));
		freeChipDialog.setPositiveButton(getString(R.string.general_accept), new SendSmsConfirmListener(this, friend));
		freeChipDialog.setNegativeButton(getString(R.string.general_decline), new SendSmsCancelListener(this));
		freeChipDialog.create().show();
	}


	/********************************************************************************************************************************************************
	 * UI Thread socket commands handlers
	 ********************************************************************************************************************************************************/
	
	@Override
	public final void onText(String from, String message) {
	}


	@Override
	public final void onArrayReceived(JSONArray arr) {
		// Posted to the main-thread handler so that the array reaches the views on the UI thread.
		handler.post(new ReceivedArrayRunnable(this, arr));
	}

	
	@Override
	public final void onArrayUpdate(JSONArray arr) {
	}
	@Override
	public final void onSocketMessage(ServerResponse response) throws JSONException {
		// Base handling runs first; the friend-list branch then takes the "ok" array and posts it
		// as an update.
		super.onSocketMessage(response);
		
		if (StringUtils.isEqual(response.command, Commands.FRIEND_LIST_UPDATE)) {
			JSONArray ok = response.getJSONArray("ok");	
			handler.post(new ArrayUpdateRunnable(this, ok));
		}
	}
	
	/**
	 * Friend list pushes (FRIEND_LIST_UPDATE) reach the screen as a channel listener's response; they
	 * are handled with the other socket messages. Other responses show their message as on any
	 * screen.
	 */
	@Override
	public final void onResponse(ServerResponse response) {
		// onSocketMessage declares JSONException, so this path catches it, logs it and drops that
		// update.
		if (StringUtils.isEqual(response.command, Commands.FRIEND_LIST_UPDATE)) {
			try {
				onSocketMessage(response);
			} catch (JSONException e) {
				Logger.error("BaseActivityOutGame", "Error@friendListUpdate:" + e.getMessage(), e);
			}
		} else {
			super.onResponse(response);
		}
	}

	protected final void postSendFreeChipSms(PhoneContact friend) {
		// Shows the SMS confirmation dialog through runOnUiThread, so this method can be called
		// from a background thread.
		runOnUiThread(new ShowSmsDialogRunnable(this, friend));
	}

	@Override
	public final void applyBackground() {
		final int id = R.id.activity_root;
		// A missing root view, or an OutOfMemoryError while loading the drawable, is printed and
		// the screen keeps its previous background.
		try {
			findViewById(id).setBackgroundResource(R.drawable.bg_buychip);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	protected final void importContacts() {
		ContactsImportTask importer = new ContactsImportTask(getContentResolver());
		// The import runs as a background task and reports to ContactsImportCallback; the loading
		// indicator is shown right after the task starts.
		importer.setListener(new ContactsImportCallback(this));
		importer.execute();
		
		showLoading(StringUtils.getString(FriendListActivity.this, R.string.import_contactlist_importing), true);
	}

	@Override
	protected final void setupContent() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1254 only logs the outcome. Code 65432 is forwarded to the active session, if there
		// is one, so the Facebook SDK can complete its login flow.
		if(requestCode == 1254){
				switch (resultCode) {
				case RESULT_OK:
					Logger.log("BaseActivityOutGame", "OKi");
					break;
				case RESULT_CANCELED:
					Logger.log("BaseActivityOutGame", "Cancel");
					break;
				default:
					break;
				}
		}
		else
			if(requestCode == 65432){
				// Facebook login result.
				Logger.log("BaseActivityOutGame", "REquest code : " + requestCode + " data : " + data.toString());
				Session session = Session.getActiveSession();
				if(session != null)
				session.onActivityResult(this,
						requestCode,
						resultCode,
						data);
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views below are looked up in this layout, so it must be inflated first.
		inflateContent(R.layout.base_friendlist);
		
		searchEdit = (EditText)this.findViewById(R.id.friendlist_search);
		filterSpinner = (ButtonSpinner)this.findViewById(R.id.filter);
		sendChipButton = (LobbySidebarButton)this.findViewById(R.id.send_chip);
		sendGiftButton = (LobbySidebarButton)this.findViewById(R.id.send_gift);
		loadingLayout = (LinearLayout)this.findViewById(R.id.list_loading);
		friendListView = (ListView)this.findViewById(R.id.friendlist_list);
		emptyMessage = (TextView)findViewById(R.id.emptymessage);
		clearButton = (ImageButton)findViewById(R.id.clear);
		
		searchIcon = (ImageView)findViewById(R.id.icon_search);
		
		barTitle = (TextView)this.findViewById(R.id.bar_title);
		// Upper-cases whatever title text the layout supplies; in mode 1 it is later overwritten
		// with the invite title.
		barTitle.setText(barTitle.getText().toString().toUpperCase());		

		ViewUtils.scaleView((View)barTitle);
		barTitle.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		
		importFriendlistTitle = (LobbySidebarButton)this.findViewById(R.id.import_friend);
		ViewUtils.scaleView(importFriendlistTitle);
		
		importFriendlistTitle.findViewById(R.id.lobby_sidebarbutton_label)
						.setVisibility(View.VISIBLE);
		
		settingsButton.setVisibility(View.GONE);
		// Some initial UI states.
		emptyMessage.setVisibility(View.GONE);
		searchIcon.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.GONE);
		
		Bundle bundle = getIntent().getExtras();
		
		// Without extras, mode stays 0, position stays -1 and smsFormat stays empty. With extras
		// but a missing key, Bundle.getInt gives 0 and getString gives null.
		if (bundle != null) {
			mode = bundle.getInt("com.ixnevan.friendlistactivity.mode");
			position = bundle.getInt("com.ixnevan.friendlistactivity.position");
			smsFormat = bundle.getString("com.ixnevan.friendlistactivity.sms_format");
		}
		
		// The adapter starts empty and is given the mode and both item listeners; the list view is
		// bound to it once, here.
		adapter = new FriendListAdapter(
				getApplicationContext(),
				new ArrayList<SyncRecord>(),
				new FriendItemActionListener(this),
				mode,
				new FriendItemClickListener(this));
		
		friendListView.setAdapter(adapter);
		
		// Modes: 0 regular, 1 invite friend, 2 import contact list.
		switch (mode) {
		case 0:
			// Only fetch friends when in regular mode.
			if (app.facebookSession != null) {
				// The session is opened only when the app object already holds one. If the active
				// session is already open, friends load at once instead of waiting for a state
				// change.
				StringUtils.openFacebookSession(this, app, sessionStatusCallback);
				
				if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
					loadFriendsFromSession(Session.getActiveSession());
				}
			}
			
			// Option values 0 to 3 back the four filters handled by MainFilterListener;
			// defaultFilter is not set in this mode.
			ChipOption all = new ChipOption(0, getString(R.string.friendlist_filter_all));
			ChipOption online = new ChipOption(1, getString(R.string.friendlist_filter_online));
			ChipOption offline = new ChipOption(2, getString(R.string.friendlist_filter_offline));
			ChipOption playing = new ChipOption(3, getString(R.string.friendlist_filter_playing));
			
			filterSpinner.addSpinnerItem(all);
			filterSpinner.addSpinnerItem(online);
			filterSpinner.addSpinnerItem(offline);
			filterSpinner.addSpinnerItem(playing);
			
			filterSpinner.setOnItemSelectedListener(new MainFilterListener(this));
			
			break;
		case 1:
			barTitle.setVisibility(View.VISIBLE);
			
			// onResume reads these values to choose the request: value 1 (online) sends filter id
			// 0, and any other value sends 1.
			ChipOption onlineFriends = new ChipOption(1, getString(R.string.friendlist_filter_online));
			ChipOption friendList = new ChipOption(4, getString(R.string.friendlist_filter_friendlist));
			
			filterSpinner.addSpinnerItem(onlineFriends);
			filterSpinner.addSpinnerItem(friendList);
			
			defaultFilter = onlineFriends;
			
			filterSpinner.setOnItemSelectedListener(new ModeFilterListener(this));
			
			break;
		default:
			break;
		}
	
		searchEdit.addTextChangedListener(new FriendSearchWatcher(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		filterSpinner.setOnClickListener(new FilterClickListener(this));
		sendChipButton.setOnClickListener(new SendChipClickListener(this));
		sendGiftButton.setOnClickListener(new SendGiftClickListener(this));
		importFriendlistTitle.setOnClickListener(new ImportFriendClickListener(this));
		
		// Mode 2 is set up here, after the switch, because the switch's default branch does
		// nothing for it.
		if (mode == 2) {
			filterSpinner.setVisibility(View.GONE);
			// Cache first time.
			if (cachedFriends != null) {
				showFriends(cachedFriends);
			} else {
				FriendsLoadTask fetcher = new FriendsLoadTask(this);
				// From Honeycomb on, plain execute() runs tasks one at a time on a shared serial
				// executor, so the thread pool lets this load run alongside other tasks.
				int apiLevel = Build.VERSION.SDK_INT;
				if (apiLevel >= Build.VERSION_CODES.HONEYCOMB)
					fetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					fetcher.execute();
			}
					
			// The receiver is registered here and unregistered in onDestroy.
			smsDeliveredIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE);
			smsDeliveredReceiver = new SmsDeliveredReceiver(this);
			// The RECEIVER_NOT_EXPORTED flag exists from API 33 and keeps broadcasts from other
			// apps out; older levels use the two-argument form.
			if (Build.VERSION.SDK_INT >= 33)
				registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"), RECEIVER_NOT_EXPORTED);
			else
				registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"));
		} else if (mode == 1){
			TextView title = (TextView)findViewById(R.id.bar_title);
			title.setText(getString(R.string.invitefriend_title).toUpperCase());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null outside mode 2, and unregisterReceiver then throws, so the
		// exception is swallowed.
		try {
			unregisterReceiver(smsDeliveredReceiver);
		} catch (Exception e) {
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The list is cleared and the spinner shown only when nothing is cached; with a cache, the
		// rows that mode 2 filled in onCreate stay.
		if (cachedFriends == null)
			showLoadingState();
		
		ServerConnection connection = ServerConnection.getInstance();
		// Nothing is requested while the server connection is down.
		if (connection.isConnected()) {
			if (mode == 0) {
				fetchFriendsFromServer();
			} else if (mode == 1) {
				// For example, the online option (value 1) gives 0, and the friend-list option
				// (value 4) gives 1.
				int filterId = filterSpinner.getSelectedItem().getValue() == 1 ? 0 : 1;
				
				ApiClient.requestFriends(
						responseCallback,
						"",
						filterId,
						100);
			}
		}
	}
	
	/**
	 * Super.finish() method that will play an animation.
	 */
	@Override
	public void finish() {
		super.finish();
		// Must follow finish() to replace the exit transition: there is no enter animation, and
		// this screen slides out with push_bottom_out.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}
}
