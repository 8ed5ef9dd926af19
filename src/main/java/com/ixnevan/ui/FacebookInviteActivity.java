/*
 * Lets the user choose Facebook friends to invite and send them an app request. It opens a
 * Facebook session, fetches me/invitable_friends asynchronously, and shows the results in the
 * available list. The click listeners move entries between the available list and the list to
 * send, and the search field filters the available list by name. The intent's "data" extra
 * supplies the invited count and four level rows, which set the progress bar's range. sendInvites
 * shows the requests dialog for the chosen ids.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.ixnevan.customviews.adapter.FacebookFriendAdapter;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookInviteActivity extends BaseActivityOutGame {

	private SeekBar inviteSeekBar;
	private ListView availableListView;
	private ListView sendableListView;
	private Button inviteButton;

	FacebookFriendAdapter availableAdapter;
	FacebookFriendAdapter sendableAdapter;
	ImageView searchIcon;

	/**
	 * Each of these two lists backs one of the two adapters built in onCreate.
	 */
	ArrayList<FriendItem> availableFriends;
	ArrayList<FriendItem> invitees;
	EditText searchField;
	/**
	 * Kept between 0 and maxInvites by setInvitedCount.
	 */
	int invitedCount = 0;
	int maxInvites = 0;

	@Override
	protected final void setupContent() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("FacebookInviteActivity", "REquest code : " + requestCode + " data : " + (data == null ? "null" : data.toString()));
		// Only results for request code 65432 are passed to the active session. A cancelled result
		// also posts a load-failure runnable.
		if (requestCode == 65432) {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.onActivityResult(this, requestCode, resultCode, data);
			}
			if (resultCode == RESULT_CANCELED) {
				mainHandler.post(new ShowLoadFailureRunnable(this));
			}

		}
	}

	private WebDialog.OnCompleteListener dialogListener = new InviteDialogCompleteListener(this);
	private Session.StatusCallback sessionCallback = new SessionStatusCallback(this);
	Request.GraphUserCallback graphUserCallback = new UserNameLogger(this);
	Vector<FriendItem> pendingInvites = new Vector<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_facebookinvite);

		searchField = (EditText) findViewById(R.id.friendlist_search);
		searchIcon = (ImageView) findViewById(R.id.icon_search);
		settingsButton.setVisibility(View.GONE);
		availableListView = (ListView) findViewById(R.id.list_available);
		sendableListView = (ListView) findViewById(R.id.list_sendable);
		inviteButton = (Button) findViewById(R.id.btn_invited_all);
		availableFriends = new ArrayList<FriendItem>();
		invitees = new ArrayList<FriendItem>();
		availableListView.setOnScrollListener(new LoadMoreScrollListener(this));

		((Button) findViewById(R.id.btn_send_requests)).setOnClickListener(new SubmitInvitesClickListener(this));
		inviteSeekBar = new NonTouchSeekBar(this, FacebookInviteActivity.this.getApplicationContext());
		inviteSeekBar = (SeekBar) findViewById(R.id.buy_chip_seekbar);
		inviteSeekBar.setProgress(invitedCount);

		ViewUtils.scaleView((Button) findViewById(R.id.btn_send_requests));
		ViewUtils.scaleView((TextView) findViewById(R.id.bar_title));

		((TextView) findViewById(R.id.bar_title)).getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;

		availableAdapter = new FacebookFriendAdapter(this.getApplicationContext(), availableFriends);
		sendableAdapter = new FacebookFriendAdapter(this.getApplicationContext(), invitees);

		availableListView.setAdapter(availableAdapter);

		// When the session is already open, friends are requested at once. Otherwise the request
		// is made from onSessionStateChanged.
		StringUtils.openFacebookSession(this, app, sessionCallback);

		if (Session.getActiveSession() != null) {
			if (Session.getActiveSession().isOpened()) {
				requestInvitableFriends(Session.getActiveSession());
			}
		}

		availableAdapter.setListener(new AddItemClickListener(this));

		sendableListView.setAdapter(sendableAdapter);
		sendableAdapter.setListener(new RemoveItemClickListener(this));

		searchField.addTextChangedListener(new SearchTextWatcher(this));

		inviteButton.setOnClickListener(new MoveAllClickListener(this));
		// The extra is a JSON array. Index 0 holds the invited count, and index 1 holds four
		// [level, amount] pairs. For example, [3, [[5,1000],[10,2500],[20,6000],[50,20000]]] shows
		// those four rows, sets the maximum to 50 and the count to 3.
		Bundle b = getIntent().getExtras();

		if (b != null) {
			String dataString = b.getString("data");
			try {
				JSONArray data = new JSONArray(dataString);
				JSONArray lvData = data.getJSONArray(1);

				((TextView) findViewById(R.id.invited_lv_1)).setText(String.valueOf(lvData.getJSONArray(0).getInt(0)));
				((TextView) findViewById(R.id.invited_money_1)).setText(MoneyFormat.formatAmount((lvData.getJSONArray(0).getLong(1))));

				((TextView) findViewById(R.id.invited_lv_2)).setText(String.valueOf(lvData.getJSONArray(1).getInt(0)));
				((TextView) findViewById(R.id.invited_money_2)).setText(MoneyFormat.formatAmount((lvData.getJSONArray(1).getLong(1))));

				((TextView) findViewById(R.id.invited_lv_3)).setText(String.valueOf(lvData.getJSONArray(2).getInt(0)));
				((TextView) findViewById(R.id.invited_money_3)).setText(MoneyFormat.formatAmount((lvData.getJSONArray(2).getLong(1))));

				((TextView) findViewById(R.id.invited_lv_4)).setText(String.valueOf(lvData.getJSONArray(3).getInt(0)));
				((TextView) findViewById(R.id.invited_money_4)).setText(MoneyFormat.formatAmount((lvData.getJSONArray(3).getLong(1))));
				// This must come before setInvitedCount, which rejects any count above maxInvites.
				// While maxInvites is still 0, a count of 3 would be ignored.
				maxInvites = lvData.getJSONArray(3).getInt(0);
				inviteSeekBar.setMax(maxInvites);
				setInvitedCount(data.getInt(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/*
	 * set value invited count
	 */
	static void setInvitedCount(FacebookInviteActivity activity, int i) {
		activity.setInvitedCount(i);
	}

	private void setInvitedCount(int i) {
		Logger.info("FacebookInviteActivity", String.valueOf(i));
		// Out-of-range values are ignored rather than clamped. With maxInvites 50, both 51 and -1
		// leave the count unchanged.
		if (i >= 0 && i <= maxInvites) {
			invitedCount = i;
			((TextView) findViewById(R.id.txt_current_invited_people)).setText(String.valueOf(invitedCount));
			inviteSeekBar.setProgress(invitedCount);
		}
	}

	/**
	 * Passes the search text to the available adapter's name filter. The list of friends to invite
	 * is not filtered.
	 */
	static void filterFriends(FacebookInviteActivity activity, String query) {
		activity.availableAdapter.getNameFilter().filter(new StringBuilder().append(query));
		activity.availableAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends an asynchronous Graph GET that FriendsResponseCallback handles. A session that is not
	 * open posts a failure runnable instead.
	 */
	private void requestInvitableFriends(Session session) {
		if (session.isOpened()) {
			Logger.info("", " Request list friends");
			Request request = new Request(session, "me/invitable_friends", null, HttpMethod.GET,
					new FriendsResponseCallback(this));
			request.executeAsync();
		} else {
			mainHandler.post(new ShowLoadFailure2Runnable(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected final void onSessionChanged(Session session) {
		Log.e("FacebookInviteActivity", session.toString());
		requestInvitableFriends(session);
	}

	@Override
	protected final void onSessionStateChanged(Session session, SessionState state) {
		onSessionChanged(session);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onText(String content, String des) {

	}

	@Override
	public final void onArrayReceived(JSONArray response) {

	}

	@Override
	public final void onArrayUpdate(JSONArray response) {

	}

	/*
	 * open dialog invite friend facebook
	 */
	public final void sendInvites(JSONArray ids) {
		// A session kept on the app takes priority over the active one. A missing or closed
		// session is replaced by a newly built session that is registered in both places. That new
		// session is not opened here, so the dialog appears only when the session in use is
		// already open.
		Session session = app.facebookSession == null ? Session.getActiveSession() : app.facebookSession;
		if (session == null || session.getState().isClosed()) {
			session = new Session.Builder(this.getApplicationContext()).setApplicationId(getString(R.string.facebook_id)).build();
			Session.setActiveSession(session);
			app.facebookSession = session;
		}
		if (session.isOpened()) {
			Logger.info("FacebookInviteActivity", "onSendInvite : session.isOpened()");
			Bundle params = new Bundle();
			params.putString("message", getString(R.string.facebook_invited_message, app.getUserInfo().name));
			params.putString("filters", "app_non_users");

			params.putString("user_id", app.getUserInfo().name);
			JSONObject data = new JSONObject();
			try {
				data.put("user_id", app.getUserInfo().name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.putString("data", data.toString());
			// The ids array goes out as its JSON text, for example ["1","2"], in the "to"
			// parameter.
			params.putString("to", ids.toString());
			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this, session, params)).setOnCompleteListener(dialogListener).build();
			requestsDialog.show();

		}
	}
}
