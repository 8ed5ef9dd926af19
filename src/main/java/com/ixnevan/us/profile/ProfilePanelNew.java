/*
 * A profile panel that inflates its own layout and then binds views and listeners in every
 * constructor. showProfile fills in the name, chips and avatar and switches the controls between
 * the viewer's own profile and someone else's. The chip, VIP and achievement setters post small
 * Runnable tasks that read the panel's package-private fields on the UI thread. Facebook login
 * runs from authenticateFacebook through SessionStatusCallback and FacebookMeCallback to the
 * server. Panels built from XML get their activity, application and parent later through attach.
 */
package com.ixnevan.us.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.ixnevan.customviews.PagerIndicator;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.customviews.v2.ProfileLevelView;
import com.ixnevan.games.GameActivity;
import com.ixnevan.object.ImageCache;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePanelNew extends RelativeLayout {
	protected static final String TAG = null;
	/**
	 * Null after the three standard constructors until attach is called. It is needed for the
	 * pager adapter, Facebook login and dialogs.
	 */
	BaseActivity baseActivity;

	HorizontalScrollView usernameScroll;
	private CountDownTimer nameScrollTimer;
	private TextView usernameView;

	View chipSilverView;
	ProfileLevelView chipLevelView;
	private TextView chipGoldText;
	TextView chipSilverText;

	TextView vipPointText, vipPointAboutText;

	private RelativeLayout parentLayout;
	MyApplication app;
	private ImageView avatarView;

	private GiftAdapter giftAdapter;
	private GridView giftGrid;

	ImageButton makeFriendButton;
	private ImageButton sendChipButton;

	ViewPager achievementPager = null;
	PagerIndicator pagerIndicator;
	AchievementPagerAdapter pagerAdapter;
	TextView kickText;
	private TextView reportText;
	Button authButton;

	ProgressBarChipSilver loadingBar;
	private Button closeButton;
	private ImageButton notificationButton;
	private ImageButton sendGiftButton;

	/**
	 * Username last passed to showProfile, which is also sent with the social login request.
	 */
	String currentUsername = "";

	ProfileCallback panelListener;

	private ImageView giftView;

	public ProfilePanelNew(Context context) {
		super(context);
		inflateLayout();
		bindViews();
		bindListeners();
	}

	public ProfilePanelNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		bindViews();
		bindListeners();
	}

	public ProfilePanelNew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout();
		bindViews();
		bindListeners();
	}

	/**
	 * Stores activity, listener, application and parent before inflating, so bindViews can build
	 * the achievement adapter at once. The other constructors leave these null until attach and
	 * setPanelListener.
	 */
	public ProfilePanelNew(BaseActivity activity, ProfileCallback handler, Application application,
			RelativeLayout viewGroup) {
		super(activity.getApplicationContext());
		baseActivity = activity;
		panelListener = handler;
		app = (MyApplication) application;
		parentLayout = viewGroup;

		inflateLayout();
		bindViews();
		bindListeners();
	}

	/**
	 * Must be called from the host activity's onActivityResult so the active Facebook session can
	 * finish an open started by authenticateFacebook. Without an active session, only the log line
	 * runs.
	 */
	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Session activeSession = Session.getActiveSession();
		if (activeSession != null) {
			activeSession.onActivityResult(activity, requestCode, resultCode, data);
		}
		Logger.log(TAG, String.valueOf(data));
	}

	private void inflateLayout() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into the panel itself, so the layout's views become its children and the
		// findViewById calls below find them.
		layoutInflater.inflate(R.layout.dialog_profile_new, this);
	}

	/**
	 * Must run after inflateLayout, because every lookup reads the inflated children.
	 * bindListeners in turn needs the fields set here.
	 */
	private void bindViews() {
		closeButton = (Button) findViewById(R.id.profile_closetop_btn);
		makeFriendButton = (ImageButton) findViewById(R.id.dialog_profile_make_friend_btn);
		sendChipButton = (ImageButton) findViewById(R.id.dialog_profile_send_chip_btn);
		sendChipButton.setEnabled(true);
		sendGiftButton = (ImageButton) findViewById(R.id.dialog_profile_send_gift_btn);
		notificationButton = (ImageButton) findViewById(R.id.dialog_profile_notification_btn);
		avatarView = (ImageView) findViewById(R.id.profile_avatar);
		giftView = (ImageView) findViewById(R.id.profile_gift);

		usernameView = (TextView) findViewById(R.id.profile_username2);
		chipGoldText = (TextView) findViewById(R.id.profile_chipgold_txt);
		chipSilverText = (TextView) findViewById(R.id.profile_chipsilver_txt);
		chipSilverView = findViewById(R.id.profile_chipsilver);

		chipLevelView = (ProfileLevelView) findViewById(R.id.profile_chip_level);

		vipPointText = (TextView) findViewById(R.id.profile_vippoint);
		vipPointText.setText("0");

		vipPointAboutText = (TextView) findViewById(R.id.profile_vippoint_about);

		usernameScroll = (HorizontalScrollView) findViewById(R.id.profile_username);

		authButton = (Button) findViewById(R.id.profile_authentication);
		pagerIndicator = (PagerIndicator) findViewById(R.id.profile_indicator);
		pagerIndicator.setVisibility(View.GONE);

		achievementPager = (ViewPager) findViewById(R.id.profile_achivement_viewpager);
		// Only the four-argument constructor has an activity at this point. Otherwise the pager
		// gets a null adapter until attach supplies one.
		if (baseActivity != null)
			pagerAdapter = new AchievementPagerAdapter(baseActivity.getSupportFragmentManager());
		achievementPager.setAdapter(pagerAdapter);

		loadingBar = (ProgressBarChipSilver) findViewById(R.id.profile_loading);

		kickText = (TextView) findViewById(R.id.profile_kick_txt);
		reportText = (TextView) findViewById(R.id.profile_report_txt);
		reportText.setEnabled(false);
		reportText.setClickable(false);
		// The ban area is shown only when the panel sits inside a GameActivity.
		if (baseActivity != null && baseActivity instanceof GameActivity) {
			findViewById(R.id.profile_banned_layout).setVisibility(View.VISIBLE);
		}

		giftGrid = (GridView) findViewById(R.id.profile_gift_grid);
		giftAdapter = new GiftAdapter(getContext(), new ArrayList<GiftItem>());
		giftGrid.setAdapter(giftAdapter);
		// start with eight empty gift slots
		for (int i = 0; i < 8; i++) {
			giftAdapter.add(new GiftItem());
		}
		giftAdapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		closeButton.setOnClickListener(new CloseClickListener(this));
		achievementPager.setOnPageChangeListener(new AchievementPageListener(this));
		authButton.setOnClickListener(new AuthClickListener(this));
		notificationButton.setOnClickListener(new NotificationClickListener(this));

		avatarView.setOnClickListener(new AvatarClickListener(this));
		sendGiftButton.setOnClickListener(new SendGiftClickListener(this));
		sendChipButton.setOnClickListener(new SendChipClickListener(this));
		makeFriendButton.setOnClickListener(new MakeFriendClickListener(this));
		kickText.setOnClickListener(new KickClickListener(this));

		vipPointAboutText.setOnClickListener(new VipAboutClickListener(this));
	}

	/**
	 * Field initialisers run after the superclass constructor but before each constructor body, so
	 * both callbacks exist before any listener can reach authenticateFacebook.
	 */
	private Session.StatusCallback sessionCallback = new SessionStatusCallback(this);

	Request.GraphUserCallback graphUserCallback = new FacebookMeCallback(this);

	/**
	 * Returns the panel to a loading state before new data arrives. It empties the achievement
	 * pager, zeroes the indicator, starts the loading bar and shows the silver view instead of the
	 * level view. It needs a pager adapter, so attach or the four-argument constructor must have
	 * run.
	 */
	public final void reset() {
		pagerAdapter.clear();
		pagerAdapter.notifyDataSetChanged();
		achievementPager.removeAllViews();
		pagerIndicator.setPageCount(0);
		loadingBar.setVisibility(VISIBLE);
		loadingBar.start();
		chipLevelView.setVisibility(View.GONE);
		chipSilverView.setVisibility(View.VISIBLE);
	}

	/**
	 * These setters queue their work with post so the view changes run from the view's message
	 * queue on the UI thread. setAvatar, by contrast, changes the view directly.
	 */
	public final void setChipProgress(int rank) {
		post(new SetChipProgressTask(this, rank));
	}

	public final void setChipSilver(long amount) {
		post(new SetChipSilverTask(this, amount));
	}

	public final void setAvatar(Bitmap bitmap) {
		avatarView.setImageBitmap(bitmap);
	}

	/**
	 * Late wiring for panels built from XML. A new achievement adapter replaces the old one only
	 * when an activity is given.
	 */
	public final void attach(BaseActivity activity, Application application, RelativeLayout viewGroup) {
		baseActivity = activity;
		if (baseActivity != null) {
			pagerAdapter = new AchievementPagerAdapter(baseActivity.getSupportFragmentManager());
			achievementPager.setAdapter(pagerAdapter);
		}
		app = (MyApplication) application;
		parentLayout = viewGroup;
	}

	public final void setPanelListener(ProfileCallback handler) {
		panelListener = handler;
	}

	/**
	 * Fills the panel for one user. The own-profile case is decided by comparing with the
	 * application's current user name, so app must be set before this call.
	 */
	public final void showProfile(String byUsername, long chipAmount, String avatarKey) {
		currentUsername = byUsername;

		if (byUsername.equals(app.getUserInfo().name)) {
			makeFriendButton.setEnabled(false);
			avatarView.setClickable(true);
			findViewById(R.id.profile_avatar_edit).setVisibility(View.VISIBLE);
			reportText.setVisibility(View.GONE);
			vipPointAboutText.setVisibility(View.VISIBLE);

			// On the viewer's own profile, the auth button is hidden only when logged in;
			// otherwise its visibility is left as it was.
			if (app != null && app.isLoggedIn()) {
				authButton.setVisibility(View.GONE);
			}
		} else {
			makeFriendButton.setEnabled(true);
			avatarView.setClickable(false);
			findViewById(R.id.profile_avatar_edit).setVisibility(View.GONE);
			reportText.setVisibility(View.VISIBLE);
			authButton.setVisibility(View.GONE);
			vipPointAboutText.setVisibility(View.GONE);
		}

		// Both widths are measured now rather than after layout, so the panel can decide at once
		// whether the name must scroll.
		usernameScroll.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int scrollLen = usernameScroll.getMeasuredWidth();
		usernameView.setText(byUsername);
		usernameView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int textLen = usernameView.getMeasuredWidth();

		// The previous timer is stopped first so scrolling for an earlier name does not keep
		// running.
		if (nameScrollTimer != null)
			nameScrollTimer.cancel();
		// scroll the name when it does not fit
		if (textLen > scrollLen) {
			// Integer arithmetic example: a 300 px box and a 400 px name give 600/400 = 1, times
			// 60 is 60, which is below 100 and so becomes 80.
			int speed = scrollLen * 2 / textLen * 60;
			if (speed < 100)
				speed = 80;
			nameScrollTimer = new NameScrollTimer(this, speed);
			nameScrollTimer.start();
		}

		// Gold is shown as 0 here. A silver amount of -1 leaves the text blank; otherwise 1234567
		// shows as "$1,234,567".
		chipGoldText.setText("0");
		if (chipAmount != -1) {
			String chipPlain = new DecimalFormat("###,###").format(chipAmount);
			chipSilverText.setText("$" + chipPlain);
		} else {
			chipSilverText.setText("");
		}

		// The avatar comes from the shared image cache by key, and a miss shows the default
		// picture. An out-of-memory error while setting it is swallowed, leaving the previous
		// image.
		Bitmap bitmap = ImageCache.getInstance().findHashedBitmap(avatarKey);
		try {

			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			} else {
				avatarView.setImageResource(R.drawable.avatar2014_default);
			}

		} catch (OutOfMemoryError e) {}
	}

	/**
	 * Replaces the gift grid contents and pads with empty items up to eight slots; for example, 3
	 * gifts get 5 empty ones. More than eight gifts are all kept with no padding. A malformed
	 * entry ends the loop, keeping the items added so far and skipping notifyDataSetChanged.
	 */
	public final void setGiftItems(JSONArray array) {
		try {
			giftAdapter.clear();

			for (int i = 0; i < array.length(); i++) {
				giftAdapter.add(new GiftItem(array.getJSONObject(i)));
			}
			if (giftAdapter.getCount() < 8) {
				int emptyGiftCount = 8 - giftAdapter.getCount();
				for (int i = 0; i < emptyGiftCount; i++) {
					giftAdapter.add(new GiftItem());
				}
			}
			giftAdapter.notifyDataSetChanged();
		} catch (JSONException e) {}
	}

	/**
	 * The rebuild happens in RefreshAchievementsTask on the UI thread. highlightId must not be
	 * null, and an empty string means no highlight.
	 */
	public final void setAchievements(JSONObject accomplishments, String highlightId) {
		post(new RefreshAchievementsTask(this, highlightId, accomplishments));
	}

	/**
	 * Enabled state and visibility change together, so a disabled kick control is also removed
	 * from the layout.
	 */
	public final void setKickEnabled(boolean enabled) {
		kickText.setEnabled(enabled);
		if (enabled) {
			kickText.setVisibility(VISIBLE);
		} else {
			kickText.setVisibility(GONE);
		}
	}

	public final void disableAvatarEdit() {
		avatarView.setClickable(false);
		findViewById(R.id.profile_avatar_edit).setVisibility(View.GONE);
	}

	public final void setVipPoints(long points) {
		post(new SetVipPointsTask(this, points));
	}

	/**
	 * A missing or closed session is replaced by a new one built with the app id and made active.
	 * A session that is not open is opened for read with sessionCallback and the app's permission
	 * list. An already open session goes straight to a "me" request answered by
	 * FacebookMeCallback.
	 */
	public final void authenticateFacebook() {
		Logger.log(TAG, "onAuthenticationSocialNetwork");
		Session session = Session.getActiveSession();
		if (session == null || session.getState().isClosed()) {
			Logger.log(TAG, "Session = null");
			session = new Session.Builder(baseActivity)
					.setApplicationId(getResources().getString(R.string.facebook_id)).build();
			Session.setActiveSession(session);
		}
		if (!session.isOpened()) {
			Session.OpenRequest openRequest = null;
			// With a null baseActivity this test fails, so no open request is made and nothing
			// further happens.
			if (baseActivity instanceof Activity) {
				openRequest = new Session.OpenRequest(baseActivity);
			}

			if (openRequest != null) {
				// The result of this request reaches the session through handleActivityResult.
				openRequest.setRequestCode(65432);
				openRequest.setCallback(sessionCallback);
				openRequest.setPermissions(MyApplication.facebookPermissions);
				session.openForRead(openRequest);
			}
		} else {
			Request.executeBatchAsync(Request.newMeRequest(session, graphUserCallback));
		}
	}

	/**
	 * Only a panel with a parent layout is hidden and animated out. The name scroll timer is
	 * stopped in every case.
	 */
	public final void dismiss() {
		if (parentLayout != null) {
			setVisibility(View.GONE);
			startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dialog_dismiss));
		}
		if (nameScrollTimer != null)
			nameScrollTimer.cancel();
	}

	/**
	 * Re-reads the gift title and the auth button text through StringUtils.getString, so the
	 * labels can be refreshed after the panel is built.
	 */
	public final void updateLabels() {
		((TextView) findViewById(R.id.profile_gift_title)).setText(StringUtils.getString(getContext(),
				R.string.profile_gifts));

		authButton.setText(StringUtils.getString(getContext(),
				R.string.free_chip_authentication));
	}
}
