/*
 * Shows the player's friends in a list that a filter spinner and a search field narrow down. The
 * intent extras choose a mode: mode 0 lists friends with four status filters, and mode 1 runs a
 * friend search with two options. Each onResume clears the list and shows the loading state, then
 * asks the server for data if the connection is up. Replies from callbacks and socket messages are
 * handed to runnables posted on the activity's handler. The static helpers take the activity as an
 * argument so the separate listener and runnable classes can drive it.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.LobbySidebarButton;
import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.FriendsFetcher;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.games.data.Friend;
import com.ixnevan.ui.adapter.FriendListAdapter;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.contacts.ContactsImportTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactActivity extends BaseActivityOutGame {
	/**
	 * Marker values meant to be passed as the prefix argument of applyFilter, where each is joined
	 * to the current search text.
	 */
	public static final CharSequence filterPrefixAll = "__FILTER_PREFIX_ALL__";
	public static final CharSequence filterPrefixOnline = "__FILTER_PREFIX_ONLINE__";
	public static final CharSequence filterPrefixOffline = "__FILTER_PREFIX_OFFLINE__";
	public static final CharSequence filterPrefixPlaying = "__FILTER_PREFIX_PLAYING__";

	private TextView titleView;
	/**
	 * Set to the online option in mode 1. showFriends reselects it when the filter is not being
	 * reset, so the user's choice survives a reload.
	 */
	ChipOption selectedFilter;
	FriendListAdapter friendAdapter;
	ImageButton clearButton;
	ImageView searchIcon;
	LinearLayout loadingLayout;
	EditText searchField;
	ButtonSpinner filterSpinner;
	private LobbySidebarButton sendGiftButton;
	private LobbySidebarButton sendChipButton;
	private ListView friendListView;
	TextView emptyMessageView;
	private LobbySidebarButton importFriendButton;
	/**
	 * Read from the intent extras before the adapter is built, because the adapter and the filter
	 * options both depend on it.
	 */
	public int mode = 0;

	/**
	 * Created with the activity, so it is bound to that thread, and work posted from server
	 * callbacks runs there.
	 */
	Handler handler = new Handler();
	/**
	 * Stays -1 only when the intent has no extras. If the extras lack this key, getInt returns 0
	 * instead.
	 */
	int position = -1;
	/**
	 * Receives the reply to the mode 1 friend request sent from onResume.
	 */
	ResponseCallback responseListener = new ContactSearchCallback(this);

	@Override
	protected final void setupContent() {

	}
	
	@Override
	public void finish(){
		super.finish();
		overridePendingTransition(0, R.anim.push_bottom_out);
	}

	@Override
	public final void onText(String content, String des) {

	}
	
	/**
	 * Puts the screen into its loading state: the list is emptied and the filter and search
	 * controls are disabled until showFriends enables them again. showFriends only appends, so
	 * this clearing keeps entries from being listed twice.
	 */
	final void resetList(){
		friendAdapter.clear();
		friendAdapter.notifyDataSetChanged();
		filterSpinner.setEnabled(false);
		searchField.setEnabled(false);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyMessageView.setVisibility(View.GONE);
	}

	static void applyFilter(ContactActivity activity, CharSequence prefix, String query) {
		// prefix and query are joined with @@@ for the adapter's filter
		activity.friendAdapter.getFilter().filter(prefix + "@@@" + query);
		activity.friendAdapter.notifyDataSetChanged();
	}

	/**
	 * Undoes the loading state set by resetList. An empty array shows the empty-list message
	 * instead of adding rows.
	 */
	static void showFriends(ContactActivity activity, Friend[] friends, boolean resetFilter) {
		activity.filterSpinner.setEnabled(true);
		activity.searchField.setEnabled(true);
		activity.loadingLayout.setVisibility(View.GONE);
		if (friends.length == 0) {
			activity.emptyMessageView.setVisibility(View.VISIBLE);
			activity.emptyMessageView.setText(activity.getString(R.string.friendlist_empty_message));
		} else {
			for (int i = 0; i < friends.length; i++) {
				activity.friendAdapter.addFriend(friends[i]);
			}
			activity.friendAdapter.notifyDataSetChanged();
		}
		// When true, selects index 0 of the spinner with the flag set; otherwise restores the
		// stored selectedFilter.
		if (resetFilter) {
			activity.filterSpinner.selectItem(0, true);
		} else {
			activity.filterSpinner.setSelectedItem(activity.selectedFilter);
		}
	}

	/**
	 * Builds a confirm dialog for importing the contact list. The accept and decline listeners
	 * receive the activity so they can act on it.
	 */
	static Dialog createImportConfirmDialog(ContactActivity activity) {
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(activity.getString(R.string.general_confirm));
		builder.setMessage(activity.getString(R.string.import_contactlist_confirm));
		builder.setPositiveButton(activity.getString(R.string.general_accept), new ContactImportAcceptListener(activity));
		builder.setNegativeButton(activity.getString(R.string.general_decline), new ContactImportDeclineListener(activity));
		return builder.create();
	}

	@Override
	public final void onArrayReceived(JSONArray response) {
		// Hands the array to a runnable on the handler instead of touching views from the calling
		// thread.
		handler.post(new ContactArrayReceivedRunnable(this,response));
	}

	@Override
	public final void onArrayUpdate(JSONArray response) {

	}

	@Override
	public final void onSocketMessage(ServerResponse response) throws JSONException {
		super.onSocketMessage(response);
		// Only FRIEND_LIST replies are handled here. Their "ok" array is posted to the handler as
		// a runnable.
		if (StringUtils.isEqual(response.command, Commands.FRIEND_LIST)) {
			final JSONArray dataArray = response.getJSONArray("ok");
			handler.post(new ContactFriendListRunnable(this,dataArray));
		}
	}
	
	/**
	 * Reads the device contacts through the content resolver in a ContactsImportTask.
	 * ContactImportListener receives the outcome.
	 */
	protected final void importContacts(){
		ContactsImportTask contactImportTask = new ContactsImportTask(this.getContentResolver());
		contactImportTask.setListener(new ContactImportListener(this));
		contactImportTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.base_friendlist);

		searchField = (EditText) findViewById(R.id.friendlist_search);
		filterSpinner = (ButtonSpinner) findViewById(R.id.filter);
		sendChipButton=(LobbySidebarButton) findViewById(R.id.send_chip);
		sendGiftButton=(LobbySidebarButton) findViewById(R.id.send_gift);
		loadingLayout = (LinearLayout) findViewById(R.id.list_loading);
		friendListView = (ListView) findViewById(R.id.friendlist_list);
		emptyMessageView = (TextView) findViewById(R.id.emptymessage);
		clearButton = (ImageButton) findViewById(R.id.clear);
		searchIcon = (ImageView) findViewById(R.id.icon_search);
		titleView = (TextView) findViewById(R.id.title);
		importFriendButton=(LobbySidebarButton)findViewById(R.id.import_friend);
		emptyMessageView.setVisibility(View.GONE);
		searchIcon.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mode = extras.getInt("com.ixnevan.friendlistactivity.mode");
			position = extras.getInt("com.ixnevan.friendlistactivity.position");
		}

		// The adapter starts with an empty list. resetList and showFriends fill it later.
		friendAdapter = new FriendListAdapter(this.getApplicationContext(), new ArrayList<>(), new ContactFriendClickListener(this),
				mode, new ContactFriendActionListener(this));
		friendListView.setAdapter(friendAdapter);

		// Mode 0 adds the options 0 to 3, all, online, offline and playing. Mode 1 adds online (1)
		// and friend list (4). Any other mode adds no options and no selection listener.
		switch (mode) {
		case 0:
			titleView.setVisibility(View.GONE);
			ChipOption all = new ChipOption(0, getString(R.string.friendlist_filter_all));
			ChipOption all_online = new ChipOption(1, getString(R.string.friendlist_filter_online));
			ChipOption all_offline = new ChipOption(2, getString(R.string.friendlist_filter_offline));
			ChipOption all_playing = new ChipOption(3, getString(R.string.friendlist_filter_playing));
			filterSpinner.addSpinnerItem(all);
			filterSpinner.addSpinnerItem(all_online);
			filterSpinner.addSpinnerItem(all_offline);
			filterSpinner.addSpinnerItem(all_playing);
			filterSpinner.setOnItemSelectedListener(new ContactFilterListener(this));
			break;
		case 1:
			titleView.setVisibility(View.VISIBLE);
			ChipOption online = new ChipOption(1, getString(R.string.friendlist_filter_online));
			ChipOption friend = new ChipOption(4, getString(R.string.friendlist_filter_friendlist));
			filterSpinner.addSpinnerItem(online);
			filterSpinner.addSpinnerItem(friend);
			selectedFilter = online;
			filterSpinner.setOnItemSelectedListener(new ContactSearchFilterListener(this));
			break;
		default:
			break;
		}

		searchField.addTextChangedListener(new ContactSearchWatcher(this));

		clearButton.setOnClickListener(new ContactClearClickListener(this));

		filterSpinner.setOnClickListener(new ContactFilterClickListener(this));

		sendChipButton.setOnClickListener(new ContactSendChipClickListener(this));

		sendGiftButton.setOnClickListener(new ContactSendGiftClickListener(this));
		
		importFriendButton.setOnClickListener(new ContactImportClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads the list from scratch. While the connection is down, the list stays
		// in the loading state with its controls disabled.
		resetList();
		if (ServerConnection.getInstance().isConnected()) {
			if (mode == 0) {
				FriendsFetcher.fetch(new ContactFriendsCallback(this));
			} else if (mode == 1) {
				// The gender argument is 0 when the selected option has value 1, online, and 1
				// otherwise. For example, choosing the friend list option (4) sends 1.
				int gender = 1;
				if (filterSpinner.getSelectedItem().getValue() == 1) {
					gender = 0;
				}
				ApiClient.requestFriends(responseListener, "", gender, 20);
			}
		}

	}

}
