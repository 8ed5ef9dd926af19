/*
 * Lists free-chip rewards fetched from the server and connects to Facebook for login, friend
 * invites and feed sharing. onCreate binds a FriendListAdapter over feedItems and asks AccountApi
 * for the reward list. The listeners it creates are handed this activity. goToLogin,
 * loadInvitableFriends and shareFeed each use app.facebookSession, or the active session when that
 * is null. goToLogin and shareFeed build a new session when none exists or it is closed. If the
 * session is not open, they start an open request with code 65432 and record the intended action
 * in sessionCallback.pending (shareFeed also sets shareItem). Results with that code go to
 * uiHelper. Once a session is open, the profile is sent to the server, friends are requested, or a
 * dialog is shown.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.ixnevan.customviews.adapter.FriendListAdapter;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeChipsActivity3 extends BaseActivityOutGame {
	private ListView challengeList;
	FriendListAdapter friendAdapter;
	ArrayList<FeedItem> feedItems;
	UiLifecycleHelper uiHelper;
	JSONArray friends;
	/**
	 * Holds this activity. It is used as the context for the session builder, the open request and
	 * the social-auth call.
	 */
	Activity activity = this;
	/**
	 * Caps how many invitable friends a single Graph request asks for.
	 */
	int inviteLimit = 25;

	// Sends the loaded Facebook profile, with its avatar URL, to the server
	static void onFacebookUserLoaded(FreeChipsActivity3 activity, GraphUser user, Response response) {
		// Only on a successful response is the profile JSON given an "avatar" entry. That entry is
		// the 200x200 picture URL for the user's id. The JSON is then sent with the channel string
		// and the current user's name.
		if (response.getError() == null) {
			JSONObject userJson = user.getInnerJSONObject();
			String avatarUrl = String.format("https://graph.facebook.com/%s/picture?width=200&height=200", user.getId());
			try {
				// If put throws, the exception is printed and the profile is still sent, without
				// the avatar.
				userJson.put("avatar", avatarUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AccountApi.sendSocialAuth(new SocialLoginListener(activity), "facebook", userJson.toString(),
					activity.getResources().getString(R.string.channel), activity.app.getUserInfo().name,
					activity.activity);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateContent(R.layout.activity_free_chip2);

		challengeList = (ListView) findViewById(R.id.list_challenge);
		feedItems = new ArrayList<FeedItem>();
		settingsButton.setVisibility(View.GONE);
		// sessionCallback is a field initializer, so it is already set when this line runs.
		uiHelper = new UiLifecycleHelper(activity, sessionCallback);

		final TextView title = (TextView) findViewById(R.id.bar_title);
		ViewUtils.scaleView(title);
		((TextView) findViewById(R.id.bar_title)).getLayoutParams().width = LayoutParams.MATCH_PARENT;

		activity = this;
		friendAdapter = new FriendListAdapter(getApplicationContext(),
				feedItems, new RewardItemClickListener(this));
		friendAdapter.setActivity(activity);
		challengeList.setAdapter(friendAdapter);

		// Requests the reward list; RewardListListener handles the reply for this activity.
		AccountApi.sendEmptyWithContext(new RewardListListener(this),
				getApplicationContext());
	}

	@Override
	public final void onArrayReceived(JSONArray arr) {

	}

	@Override
	public final void onArrayUpdate(JSONArray arr) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// load all invitable facebook friends
	private void loadFriends(Session session) {
		// For a session that is not open, the loading dialog is hidden and no request is made.
		if (session.isOpened()) {
			showLoadingDialog(true);
			Logger.debug("BaseActivityOutGame", " Request list friends");

			Bundle params = new Bundle();
			params.putInt("limit", inviteLimit);
			// The request runs asynchronously, and FreeChipsFriendsCallback receives the friends
			// page.
			new Request(session, "me/invitable_friends", params, HttpMethod.GET,
					new FreeChipsFriendsCallback(this)).executeAsync();
		} else {
			showLoadingDialog(false);
		}
	}

	@Override
	protected final void setupContent() {

	}

	/**
	 * These listeners are created at construction, before onCreate, and each is given this
	 * activity.
	 */
	private WebDialog.OnCompleteListener dialogListener = new InviteDialogListener(
			this);

	Request.GraphUserCallback userCallback = new UserInfoCallback(this);

	private SessionStatusCallback2 sessionCallback = new SessionStatusCallback2(
			this);

	public final void goToLogin() {
		Logger.debug("BaseActivityOutGame", "onAuthenticationSocialNetwork");
		StringUtils.prepareSession(getApplicationContext());
		Session session;
		// A session kept on app takes priority over the library's active session.
		if (null == app.facebookSession) {
			session = Session.getActiveSession();
		} else {
			session = app.facebookSession;
		}

		// A missing or closed session is replaced by a new one built with the facebook_id resource
		// and made active. Unlike sendInvite, goToLogin does not store it in app.facebookSession.
		if (null == session || session.getState().isClosed()) {
			Logger.debug("BaseActivityOutGame", "Session = null");
			session = new Session.Builder(activity)
					.setApplicationId(
							getResources()
									.getString(R.string.facebook_id))
					.build();
			Session.setActiveSession(session);
		}

		if (!session.isOpened()) {
			Session.OpenRequest openRequest = null;
			if (activity instanceof Activity) {
				openRequest = new Session.OpenRequest((Activity) activity);
			}
			if (openRequest != null) {
				// Request code 65432 matches the case in onActivityResult, so the login result is
				// forwarded to uiHelper.
				openRequest.setRequestCode(65432);
				// pending is set before opening, so the callback knows to authenticate once the
				// session opens.
				sessionCallback.pending = FeedType.AUTHENTICATE;
				openRequest.setCallback(sessionCallback);
				openRequest.setPermissions(MyApplication.facebookPermissions);
				session.openForRead(openRequest);
			}
		} else {
			// When the session is already open, the profile is fetched directly and userCallback
			// receives it.
			Request.executeBatchAsync(Request.newMeRequest(session,
					userCallback));
		}

	}

	public final void loadInvitableFriends() {
		showLoadingDialog(true);
		// FACEBOOK_INVITE is recorded before opening; if the active session is already open,
		// friends load straight away.
		sessionCallback.pending = FeedType.FACEBOOK_INVITE;
		StringUtils.openFacebookSession(this, app, sessionCallback);
		if (Session.getActiveSession() != null
				&& Session.getActiveSession().isOpened()) {
			loadFriends(Session.getActiveSession());
		}

	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only code 65432, used by the Facebook open requests, is forwarded to uiHelper.
		switch (requestCode) {
		case 65432:

			uiHelper.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	protected final void onSessionOpened(Session session) {
		if (session.isOpened()) {
			loadFriends(session);
		}
	}

	public final void sendInvite(JSONArray invitableFriend) {
		Session session;
		if (null == app.facebookSession) {
			session = Session.getActiveSession();
		} else {
			session = app.facebookSession;
		}

		// A missing or closed session is replaced and stored in app.facebookSession. A session
		// that is not open shows no dialog and starts no open request here.
		if (null == session || session.getState().isClosed()) {
			session = new Session.Builder(getApplicationContext())
					.setApplicationId(
							getString(R.string.facebook_id)).build();
			Session.setActiveSession(session);
			app.facebookSession = session;
		}
		if (session.isOpened()) {
			Logger.debug("BaseActivityOutGame", "onSendInvite : session.isOpened()");

			String mTitle = getString(R.string.facebook_invited_message,
					app.getUserInfo().name);
			Bundle params = new Bundle();
			params.putString("message", mTitle);
			// The "app_non_users" filter limits the dialog to friends who don't use the app. "to"
			// receives the JSON text of the given array.
			params.putString("filters", "app_non_users");
			params.putString("user_id", app.getUserInfo().name);
			// The request data carries the user's name under "user_id".
			JSONObject data = new JSONObject();
			try {
				data.put("user_id", app.getUserInfo().name);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			params.putString("data", data.toString());
			params.putString("to", invitableFriend.toString());
			Logger.debug("BaseActivityOutGame", "to" + invitableFriend.toString());

			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
					this, session, params)).setOnCompleteListener(
					dialogListener).build();
			requestsDialog.show();

		}

	}

	public final void shareFeed(FeedItem feedItem) {
		StringUtils.prepareSession(getApplicationContext());
		Session session;
		if (null == app.facebookSession) {
			session = Session.getActiveSession();
		} else {
			session = app.facebookSession;
		}

		if (null == session || session.getState().isClosed()) {
			Logger.debug("BaseActivityOutGame", "Session = null");
			session = new Session.Builder(getApplicationContext()).setApplicationId(
					getResources().getString(R.string.facebook_id)).build();
			Session.setActiveSession(session);
		}
		// This follows the same open pattern as goToLogin, but also stores the feed item so the
		// callback can share it once the session opens.
		if (!session.isOpened()) {
			Session.OpenRequest openRequest = null;
			if (this instanceof Activity) {
				openRequest = new Session.OpenRequest((Activity) this);
			}
			if (openRequest != null) {
				openRequest.setRequestCode(65432);
				sessionCallback.pending = FeedType.SHARE;
				sessionCallback.shareItem = feedItem;
				openRequest.setCallback(sessionCallback);
				openRequest.setPermissions(MyApplication.facebookPermissions);
				session.openForRead(openRequest);
			}
		} else {
			JSONObject jsonData2;
			try {
				// shareData must be JSON with "title", "description" and "link". A missing key or
				// bad JSON is printed, and no dialog is shown.
				jsonData2 = new JSONObject(feedItem.shareData);
				String name = jsonData2.getString("title");
				String description = jsonData2.getString("description");

				String url = jsonData2.getString("link");
				Logger.debug("BaseActivityOutGame", "title = " + name + ", des="
						+ description + ", link =" + url);

				Bundle postParams = new Bundle();
				postParams.putString("name", name);
				postParams.putString("caption", "Great casino app on Android");
				postParams.putString("description", description);
				postParams.putString("link", url);

				// The feed dialog is built from the library's active session, with a fixed caption
				// and FeedDialogListener handling completion.
				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
						Session.getActiveSession(), postParams))
						.setOnCompleteListener(new FeedDialogListener(this)).build();
				feedDialog.show();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
