/*
 * Home screen of the lobby: it builds a row of game tiles from a server game list, shows
 * announcements in a notification panel, and offers login, settings, help, free-chip and, in debug
 * builds, host-and-port controls. onCreate binds views with findViews and wires clicks with
 * setupListeners. It then rebuilds the tiles from the list cached in the default SharedPreferences
 * and either starts ActivationThread or calls refreshPanels, which requests the game list and top
 * announcements over HTTP. A GAME_LIST socket message saves the new list under the same preference
 * key and posts a redraw if no list is held yet. onStart attaches this activity to the shared
 * ServerConnection, onPause detaches it, and the paused flag stops event registration while the
 * screen is in the background.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.net.EventManager;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.activation.ActivationState;
import com.ixnevan.customviews.ButtonNotification;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.HomeGalleryItemView;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.customviews.homenotification.HomeNotification;
import com.ixnevan.customviews.homenotification.HomeNotificationImage;
import com.ixnevan.customviews.homenotification.HomeNotificationItem;
import com.ixnevan.customviews.v2.GameNotificationText;
import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.games.Localizer;
import com.ixnevan.object.Announcement;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.theme.ThemeManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited fields such as app, mainHandler, rootLayout, cashPanel, profilePanel, backButton,
 * friendsButton and vipButton, so those must be set before the methods here that touch them run.
 */
public class HomeActivity extends BaseLobby {
	// ************************************************ //
	//                      CONFIG                      //
	// ************************************************ //
	public static boolean hideLoginPanel = false;

	// ************************************************ //
	//                      COMPO                       //
	// ************************************************ //
	private LinearLayout gameListLayout;
	/**
	 * The game folder overlay made by openGameList; while it is attached, back closes it instead
	 * of leaving the app.
	 */
	ListGameView gameListView;
	private ImageView promoImage;
	private ImageButton freeChipButton;
	/**
	 * Its lifecycle follows the activity: start in onStart, stop in onStop, release in onDestroy.
	 */
	HomeNotification notificationPanel;

	// ************************************************ //
	//                       DATA                       //
	// ************************************************ //	

	private ArrayList<HomeGalleryItemView> gameItemViews = new ArrayList<HomeGalleryItemView>();
	/**
	 * Each entry is itself a JSON array with the game id at index 0 and, for some ids, a
	 * description at index 1.
	 */
	JSONArray gameList;
	
	// ************************************************ //
	//                       VIEW                       //
	// ************************************************ //
	ProgressBarChipSilver loadingBar;
	TextView messageText;
	ButtonNotification notificationButton;

	final int startMode = 1;

	/**
	 * Wraps a new LocalizedGame in a gallery tile, gives it extraListener or, when that is null, a
	 * DefaultGalleryListener, registers the game with Localizer and appends the tile; the caller
	 * clears gameItemViews first so tiles are not duplicated.
	 */
	private LocalizedGame addGameItem(Class<? extends Activity> activity,
			String title, String desc, int icon, SelectionListener extraListener) {
		LocalizedGame gs = new LocalizedGame(activity, title, desc, icon);
		HomeGalleryItemView gsv = new HomeGalleryItemView(getApplicationContext());
		gsv.setItem(gs);
		if(extraListener != null) {
			gsv.setItemListener(extraListener);
		} else {
			gsv.setItemListener(new DefaultGalleryListener(this));
		}
		Localizer.getInstance().addGame(gs);

		// Tiles are appended in server order, and populateGameList adds them to the layout in the
		// same order.
		gameItemViews.add(gsv);
		return gs;
	}

	/**
	 * Bound and scaled in findViews; its click listener is set in setupListeners.
	 */
	protected ImageButton settingButton;

	SharedPreferences prefs;

	/**
	 * setupListeners and refreshPanels copy this to and from the user info timestamp, and
	 * onSaveInstanceState stores it with the instance state.
	 */
	private long currentMoney = 0;

	/**
	 * Multiplies the layout height in place and truncates it to int, e.g. 100 with scaleFactor 1.5
	 * becomes 150, and 45 with 0.75 becomes 33; it runs from findViews, before the first layout
	 * pass, so no relayout request is needed.
	 */
	private static void scaleHeight(View v) {

		LayoutParams lp = v.getLayoutParams();
		lp.height = (int) (lp.height * ViewUtils.scaleFactor);
	}

	/**
	 *	Show the announcements of a notification response in the notification panel.
	 *
	 *	- Only active announcements are shown; if none is active, the first one is shown.
	 *	- The notification button shows "count", or the number of active announcements.
	 * @throws JSONException 
	 */
	static void showAnnouncements(HomeActivity activity, JSONObject response) throws JSONException {
		// getJSONArray throws when "data" is missing, and the exception goes to the caller.
		JSONArray data = response.getJSONArray("data");
		int length = data.length();
		// With an empty data array nothing changes, not even the badge number on the notification
		// button.
		if (length != 0) {
			ArrayList<Announcement> announcements = new ArrayList<Announcement>();
			for (int i = 0; i < length; i++) {
				// A malformed entry is logged and skipped, so the remaining entries are still
				// read.
				try {
					Announcement announcement = new Announcement(data.getJSONObject(i));
					if (announcement.isSpecialType()) {
						announcements.add(announcement);
					}
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
			Logger.debug("BaseActivityOutGame", "List notification size = " + announcements.size());
			int size = announcements.size();
			// A non-null "count" in the response wins over the filtered size, e.g. 3 kept
			// announcements with count 7 gives a badge of 7.
			int count = !response.isNull("count") ? response.getInt("count") : size;
			activity.notificationButton.setNumber(count);
			// When the filter keeps nothing, the first raw entry is shown instead; this
			// constructor is outside the try, so a bad first entry throws out of the method.
			if (announcements.size() == 0) {
				announcements.add(new Announcement(data.getJSONObject(0)));
			}
			// A single announcement becomes one panel item: a text view when its image string is
			// empty, an image view otherwise.
			if (announcements.size() == 1) {
				Announcement announcement = announcements.get(0);
				HomeNotificationItem item;
				if (announcement.getImage().length() == 0) {
					item = new GameNotificationText(activity.getApplicationContext());
				} else {
					item = new HomeNotificationImage(activity.getApplicationContext());
				}
				item.setNotification(announcement);
				item.setOnClickListener(new AnnouncementClickListener(activity, announcement));
				// NotificationPanelTask is posted to the UI thread, while setItem on the next line
				// runs on the calling thread.
				activity.runOnUiThread(new NotificationPanelTask(activity));
				activity.notificationPanel.setItem(item);
			} else {
				// Items keep the order of the kept announcements, and each list item gets an
				// AnnouncementItemClickListener rather than the single-item listener.
				HomeNotificationItem[] items = new HomeNotificationItem[announcements.size()];
				Logger.debug("BaseActivityOutGame", "List notification size = " + announcements.size());
				for (int i = 0; i < announcements.size(); i++) {
					Announcement announcement = announcements.get(i);
					if (announcement.getImage().length() == 0) {
						items[i] = new GameNotificationText(activity.getApplicationContext());
					} else {
						items[i] = new HomeNotificationImage(activity.getApplicationContext());
					}
					items[i].setNotification(announcement);
					items[i].setOnClickListener(new AnnouncementItemClickListener(activity, announcement));
				}
				activity.notificationPanel.setItems(items);
			}
		}
	}

	/**
	 *	Populate game item view after got game list data.
	 *
	 *	- Add @HomeGalleryItemView to layout.
	 *	- Create SONGBAI item if the list has none.
	 * @throws JSONException 
	 */
	final synchronized void populateGameList() throws JSONException {
		// Hides the loading state and clears the old tiles and views, so each call from onCreate,
		// onRefresh or GameListRefreshTask rebuilds the row from scratch.
		messageText.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		gameItemViews.clear();
		gameListLayout.removeAllViews();

		Logger.debug("BaseActivityOutGame", "List Game = " + gameList.toString());
		int count=gameList.length();
		boolean hasSongbai = false;
		for(int i=0;i<count;i++)
		{
			// An entry that is not an array throws JSONException here and ends the rebuild with
			// only the tiles made so far in gameItemViews and none yet added to the layout.
			JSONArray gameArray = gameList.getJSONArray(i);
			String gameId = gameArray.getString(0);
			Logger.debug("BaseActivityOutGame", "game Id invisible = "+gameId);
			// Ids match case-insensitively, except FORUM, which must match exactly; an id with no
			// branch adds no tile.
			if(gameId.equalsIgnoreCase("LOTTERY")) {
				// LOTTERY takes its description from index 1 of the entry and opens through
				// LotteryClickListener.
				addGameItem(LocationDenyActivity.class, gameId, 
						gameArray.getString(1),
						R.drawable.songbai_xoso,
						new LotteryClickListener(this)
				);
			}
			else if (gameId.equalsIgnoreCase("LEADERBOARD")) {
				addGameItem(LeaderBoardActivity.class,
						"LEADERBOARD",
						"LeaderBroad",
						R.drawable.home_leaders,
						null
				);
			}
			else if (gameId.equalsIgnoreCase("SONGBAI")) {
				// Remembered so the fallback SONGBAI tile below is added only when the list has
				// none.
				hasSongbai = true;
				addGameItem(LobbyActivity_v2.class,
						"SONGBAI",
						"",
						R.drawable.songbai,
						new SongbaiClickListener(this)
				);
			}else if(gameId.equals("FORUM")){			
				addGameItem(LeaderBoardActivity.class,
						gameId,
						"forum",
						R.drawable.songbai_forum,
						new ForumClickListener(this)
				);
			}
			else if (gameId.equalsIgnoreCase("VIP") || gameId.equalsIgnoreCase("NAPTIEN")) {
				// no item for VIP and NAPTIEN
			} 
			else if (gameId.equalsIgnoreCase("EVENT")) {
				addGameItem(LobbyActivity_v2.class,
						"EVENT",
						gameArray.getString(1),
						R.drawable.home_event,
						new EventClickListener(this)
				);
			} 
			else if (gameId.equalsIgnoreCase("BETTING")) {
				addGameItem(LobbyActivity_v2.class,
						"BETTING",
						"",
						R.drawable.songbai_xoso,
						new BettingClickListener(this)
				);
			}
		}

		// Built inline rather than through addGameItem because it goes to index 0, the front of
		// the row, e.g. [["LEADERBOARD"],["EVENT","x"]] gives SONGBAI, LEADERBOARD, EVENT.
		if(!hasSongbai) {
			LocalizedGame songbai = new LocalizedGame(LobbyActivity_v2.class, 
							"SONGBAI", 
							"", 
							R.drawable.songbai);
			HomeGalleryItemView hgiv = new HomeGalleryItemView(getApplicationContext());
			hgiv.setItem(songbai);
			hgiv.setItemListener(new DefaultSongbaiListener(this));
			Localizer.getInstance().addGame(songbai);
			gameItemViews.add(0, hgiv);
		}
		
        // Uses the dialog_show animation with its duration set to 500 ms for the tile row.
        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_show);
        animation2.setDuration(500);
        
		// Both branches show the wrapper and add every tile with width 0 and weight 1, so tiles
		// share the row width equally, e.g. four tiles get a quarter each.
		int size = gameItemViews.size();
		if (size > 5) {
			((HorizontalScrollView) this.findViewById(R.id.gamelist_list_wrapper)).setVisibility(View.VISIBLE);
			gameListLayout.startAnimation(animation2);
			for (int i = 0; i < gameItemViews.size(); i++) {
				gameListLayout.addView(gameItemViews.get(i), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}		                
		} 
		else {
			((HorizontalScrollView) this.findViewById(R.id.gamelist_list_wrapper)).setVisibility(View.VISIBLE);
			gameListLayout.startAnimation(animation2);
			for (int i = 0; i < size; i++) {
				gameListLayout.addView(gameItemViews.get(i), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}		                
		}
	}
	
	/**
	 * Opens the game folder of a home tile over the screen: the card games for SONGBAI, the
	 * betting games for BETTING (both from the lists saved at login), the event games of the web
	 * service for EVENT. A folder already open stays as it is.
	 */
	final void openGameList(LocalizedGame game) {
		if (gameListView != null && gameListView.isAttachedToParent()) {
			return;
		}
		// A new ListGameView is built for each opening and replaces the previous reference.
		gameListView = new ListGameView(this);
		gameListView.setActivity(this);
		gameListView.setCurrentGame(game);
		gameListView.setParentLayout(rootLayout);
		gameListView.show();
		// Only EVENT asks the server for its games; the other folders start their animations at
		// once.
		if (game.getName().equals("EVENT")) {
			gameListView.requestGameList();
		} else {
			gameListView.initAnimations();
		}
	}

	// ************************************************ //
	//                     OVERRIDE                     //
	// ************************************************ //
	private boolean paused = false;

	/**
	 * Arrays received from the event system are ignored on this screen.
	 */
	@Override
	public final void onArrayReceived(JSONArray data) {
	}

	@Override
	public final void onSocketMessage(ServerResponse serverResponse)
			throws JSONException {
		super.onSocketMessage(serverResponse);
		
		if (StringUtils.isEqual(serverResponse.command, Commands.GAME_LIST)) {
            // The list is the first element of the "ok" array in the reply.
            JSONArray array = serverResponse.getJSONArray("ok").getJSONArray(0);
			// Only a list that arrives while none is held is drawn; a later one is only saved, and
			// the next onCreate reads it back from preferences.
			if (gameList == null) {
				gameList = array;
				// Redrawing touches views, so it is handed to mainHandler as GameListRefreshTask
				// rather than run here.
				mainHandler.post(new GameListRefreshTask(this));
			}

			// Written under the same "gameList" key that onCreate reads; commit writes
			// synchronously.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putString("gameList", array.toString()).commit();
		}
	}

	@Override
	protected final void exitAppIf(boolean isExitApp) {
		super.exitAppIf(isExitApp);
		// The sale-off item in the cash panel is visible exactly when isExitApp is true.
		cashPanel.setSaleOffVisible(isExitApp);
	}

	@Override
	public final void applyBackground() {
		try {
			// VIP users get the VIP background; a missing root view or a bitmap too large for
			// memory is logged, and the old background stays.
			int res = app.isVip()
					? R.drawable.bg_home_vip_new
					: R.drawable.bg_home_new;
			findViewById(R.id.activity_root)
					.setBackgroundResource(res);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
		}
	}

	@Override
	public final void showLoadingDialog(boolean isLoading) {
		super.showLoadingDialog(isLoading);
		// Registers for socket and app events once loading ends, but only while resumed; onStop
		// calls this with false after onPause has set paused, so nothing is registered then.
		if (!isLoading && !paused) {
			EventManager.getInstance().register(socketListener);
			EventManager.getInstance().register(this);
		}
	}

	@Override
	protected final void setExitFlag(int flag) {
		((MyApplication) getApplication()).setVip(flag == 1);
		mainHandler.post(new ModeChangeTask(this, flag));
    }

	// ************************************************ //
	//             INHERITED FROM BASEACTIVITY          //
	// ************************************************ //
	@Override
	public final void findViews() {
		super.findViews();
		
		// The profile panel shows the VIP state before the other views are bound.
		profilePanel.setVip(app.isVip(), true);
		// Binds and scales the views that later steps use. onCreate calls this right after
		// setContentView, before setupListeners and populateGameList need these fields.
		gameListLayout = (LinearLayout) this.findViewById(R.id.gamelist_list);
		promoImage = (ImageView) this.findViewById(R.id.gamelist_promo);
		loadingBar = (ProgressBarChipSilver) this.findViewById(R.id.progressbar);
		messageText = (TextView) this.findViewById(R.id.message);

		notificationButton = (ButtonNotification) this.findViewById(R.id.btn_notification);
		ViewUtils.scaleView(notificationButton);
		settingButton = (ImageButton) this.findViewById(R.id.btn_base_setting);
		ViewUtils.scaleView(settingButton);
		// The home screen has no back button.
		backButton.setVisibility(View.GONE);
		notificationPanel = (HomeNotification) this.findViewById(R.id.panel_notification);

        freeChipButton = (ImageButton)findViewById(R.id.btn_free_chip);
        ViewUtils.scaleView(freeChipButton);
        TextView freeChipText = (TextView) findViewById(R.id.txt_free_chip);
        ViewUtils.scaleView(freeChipText);

        // The login panel and its register and login buttons get their heights scaled by
        // scaleHeight.
        scaleHeight(findViewById(R.id.panel_login));
        scaleHeight((TextView)findViewById(R.id.btn_register));
        scaleHeight((TextView)findViewById(R.id.btn_login));

        // Scale panel login components
        ViewUtils.scaleView(findViewById(R.id.btn_login));
        ViewUtils.scaleTextView((TextView) findViewById(R.id.btn_register));
        ViewUtils.scaleView(findViewById(R.id.btn_login_facebook));
        ViewUtils.scaleView(findViewById(R.id.btn_login_ibet));

        // Scale promo image
        ViewUtils.scaleView(promoImage);

		// Scale notification panel
		ViewUtils.scaleView(notificationPanel);
	}

	@Override
	public final void setupListeners() {
		// Wires click handlers; needs settingButton, notificationButton and freeChipButton bound
		// by findViews.
		super.setupListeners();
		// components
		ImageButton helpButton = (ImageButton) this.findViewById(R.id.btn_help);
		ViewUtils.scaleView(helpButton);
		// register listener
		helpButton.setOnClickListener(new HelpClickListener(this));
		settingButton.setOnClickListener(new SettingClickListener(this));
		// One listener instance serves both login buttons.
		LoginClickListener loginClickListener = new LoginClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(loginClickListener);
		findViewById(R.id.btn_login_ibet).setOnClickListener(loginClickListener);
		findViewById(R.id.btn_register).setOnClickListener(new RegisterClickListener(this));

		notificationButton.setOnClickListener(new NotificationButtonListener(this));

		freeChipButton.setOnClickListener(new LobbyFreeChipsClickListener(this));

	}

	// run when change language
	@Override
	protected final void onRefresh()
    {
	    // Saved game lists are reloaded before the tiles are rebuilt, so the LocalizedGame titles
	    // are made again and registered anew with Localizer in the new language.
	    ListGameView.loadSavedGames(getApplicationContext());
        try {
            populateGameList();
        } catch (JSONException je) { je.printStackTrace(); }

        friendsButton.setText(StringUtils.getString(getApplicationContext(), R.string.friendlist_button));

        // Change language for VIP button
        vipButton.setTitle(StringUtils.getString(getApplicationContext(), R.string.vip_join_upper));

        Button b = (Button)findViewById(R.id.btn_register);
        b.setText(StringUtils.getString(getApplicationContext(), R.string.login_register_short));

        // update vip info if it is not null
        if(profilePanelNew != null) {
        	profilePanelNew.showProfile(app.getUserInfo().name, app.getUserInfo().timestamp, app.getUserInfo().value);
        }

        // Change language for login buttons
        b = (Button)findViewById(R.id.btn_login);
        b.setText(StringUtils.getString(getApplicationContext(), R.string.login_login_short));
        b = (Button)findViewById(R.id.btn_register);
        b.setText(StringUtils.getString(getApplicationContext(), R.string.login_register_short));
    }

	void refreshPanels() {
		// Logged in: refresh user info, then write currentMoney back into the timestamp; otherwise
		// fetch game data and copy the timestamp into currentMoney.
		if(AppConfig.loggedIn) {
			updateUserInfo();
			app.getUserInfo().timestamp = currentMoney;
		} else {
			fetchGameData();
			currentMoney = app.getUserInfo().timestamp;
		}
	}

    public final void fetchGameData() {
		try
		{
            Logger.debug("BaseActivityOutGame", "LoadGameList");
	        // Nothing is requested while the socket is disconnected, and the loading message is
	        // not shown then.
	        if (ServerConnection.getInstance().isConnected()) {
                Logger.debug("BaseActivityOutGame", "getLastedNotification");
                // The game list and the announcements are two separate HTTP requests whose
                // listeners are called back when each reply arrives, in no fixed order.
                HttpClient.get(
                        UrlUtils.buildUrl(getApplicationContext(), "http://203.0.113.10/services/lobbygame/services.php"),
                        new GameListResponseListener(this)
                );

                // The current user name fills the %s in the announcement query.
                final String getTopAnnounUrl = String.format("http://dl.lobby.example/services/announcement/index.php?function=get_top_announce&username=%s",
                        app.getUserInfo().name);
                HttpClient.get(UrlUtils.buildUrl(getApplicationContext(), getTopAnnounUrl), new AnnouncementResponseListener(this));

				// The loading bar and message appear only when no game list is held;
				// populateGameList hides them again.
				if(gameList == null) {
					loadingBar.setVisibility(View.VISIBLE);
					messageText.setVisibility(View.VISIBLE);
					messageText.setText(getString(R.string.gamelist_loading));
				}
	        }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Logger.error(this.getClass().getName(),"Error@initVariables:"+ ex.getMessage(),ex);
		}
    }

	@Override
	public void onBackPressed() {
		// Back first closes an open game folder; only a second back leaves the app.
		if(gameListView != null && gameListView.isAttachedToParent()) {
			gameListView.hide();
		} else {
			super.onBackPressed();
			// Sends the user to the launcher, then clears the connection, pending images, network
			// listeners, session and logged-in flag before the process is killed, which ends all
			// further code.
			Intent goHome = new Intent(Intent.ACTION_MAIN);
			goHome.addCategory(Intent.CATEGORY_HOME);
			goHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(goHome);
            ServerConnection.getInstance().freeConnection();
			ImageCache.getInstance().clearPending();
			NotificationCenter.getInstance().unregisterAll("NETWORK_NOTIFICATION");
			((MyApplication)getApplication()).setSession("");
			AppConfig.loggedIn = false;
			finish();
			moveTaskToBack(true);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	// ************************************************ //
	//                   LIFE CYCLE                     //
	// ************************************************ //
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("BaseActivityOutGame",
				"ONCREATE ACTIVITY " + getClass().toString().toUpperCase());
		// The base class is set up first, then the home layout is inflated so findViewById calls
		// can find its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_home);

        // The connection needs the application and context before findViews runs.
        ServerConnection.getInstance().setApplication((MyApplication)getApplication());
        ServerConnection.getInstance().setContext(getApplicationContext());
        findViews();

        // VIP users see the VIP splash bitmap as the promo image, and others see the theme
        // background.
        Bitmap promoImageBitmap = app.isVip()
        		? ThemeManager.getInstance().getVipSplashBitmap()
        		: ThemeManager.getInstance().getBackgroundBitmap();
        promoImage.setImageBitmap(promoImageBitmap);
        ViewUtils.scaleView(promoImage);

		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			b.getBoolean("POPUP_RATE_DIALOG");
		}
		
		Logger.debug("BaseActivityOutGame", "HOME ACTIVITY INITVARIABLES");
		if(b != null) {
			// The LOGIN_AS_GUEST extra makes the login panel visible; the block below reads it
			// again to animate the panel.
			boolean hidePanel = b.getBoolean("LOGIN_AS_GUEST");
			if(hidePanel) {
				View panelLogin = findViewById(R.id.panel_login);
				panelLogin.setVisibility(View.VISIBLE);
			}
		}		
		setupListeners();

        Bundle bBackFromProfile = getIntent().getExtras();
        if( bBackFromProfile != null )
        {
            boolean isBackFromProfile = bBackFromProfile.getBoolean("LOGIN_AS_GUEST");
            if( isBackFromProfile )
            {
                View panelLogin = findViewById(R.id.panel_login);
                panelLogin.setVisibility(View.VISIBLE);

                // Create animations for login panel
                AnimationSet animationSet = new AnimationSet(true);
                
                // Slides the login panel in from one of its own widths to the right, combined with
                // dialog_show; the set's 750 ms duration applies to both.
                TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                slideInAnimation.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);

                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_show);
                animationSet.addAnimation(slideInAnimation);
                animationSet.addAnimation(a);
                
                animationSet.setDuration(750);
                panelLogin.startAnimation(animationSet);
            }
        }
        
        // Create animations for menu panel
        Animation panelAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The controls panel slides up from one of its own heights below into place over 750 ms.
        panelAnimation.setDuration(750);
        panelAnimation.setInterpolator(this.getApplicationContext(), android.R.anim.decelerate_interpolator);
        findViewById(R.id.controls).startAnimation(panelAnimation);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {
        	// Nothing writes this preference, so the user's chips are the default.
        	currentMoney = prefs.getLong("current_money", app.getUserInfo().timestamp);
	        // With no saved list the default "[]" gives an empty array, so the row holds only the
	        // fallback SONGBAI tile.
	        gameList = new JSONArray(prefs.getString("gameList", "[]"));
	        // Locks the new list object while the tiles are built; populateGameList itself also
	        // locks the activity.
	        synchronized(gameList) {
			    populateGameList();
	        }
        } catch(Exception ex) {
        	// A parse or build failure is only logged, leaving the row as far as it was built.
        	ex.printStackTrace();
        }
	    // Saved game lists are loaded after the tiles are built.
	    ListGameView.loadSavedGames(getApplicationContext());

		// When ActivationState.status is "3", ActivationThread runs and refreshPanels is not
		// called.
		if(ActivationState.status == "3") {
			new ActivationThread(this).start();
		} else {
			refreshPanels();
		}
		
		
	}

	Dialog ipDialog = null;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog d = null;
		switch (id) {
			// Dialog 1 asks the user to send an SMS for activation, with accept and decline
			// listeners; every other id goes to the base class.
			case 1: // send sms
				DialogBuilder db = new DialogBuilder(this);
				db.setMessage("Bạn cần gửi một tin SMS để kích hoạt, gửi?");
				db.setPositiveButton(getString(R.string.general_accept), new AcceptSmsListener(this));
				db.setNegativeButton(getString(R.string.general_decline), new DeclineSmsListener(this));
				d = db.create();
				break;
			default:
				d = super.onCreateDialog(id, args);
				break;
		}
		return d;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Debug builds add a "Test" item with id 0, which onOptionsItemSelected turns into the
		// host-and-port dialog.
		if (AppConfig.DEBUG) {
			menu.add(0, 0, 0, "Test");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// The panel is released before super.onDestroy runs.
		notificationPanel.release();
		// isexitapp defaults to true when never written, in which case no listener is re-added.
		boolean isexitapp = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("isexitapp", true);
		Logger.info("BaseActivityOutGame", "isexitapp: " + isexitapp);
		super.onDestroy();

		if (!isexitapp) {
			// When the app is not exiting and is still visible, networkListener goes back on
			// NETWORK_NOTIFICATION.
			if (isAppVisible()) {
				NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION",
						networkListener);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// A dialog built earlier is shown again instead of being rebuilt.
			if (ipDialog != null) {
				ipDialog.show();
				break;
			}
			DialogBuilder ipDb = new DialogBuilder(HomeActivity.this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.dialog_ip, null);
			final TextView ipPort = (TextView) v.findViewById(R.id.dialog_ip_port_txt);
			final TextView ip = (TextView) v.findViewById(R.id.dialog_ip_txt);
			final TextView channelTxt = (TextView) v.findViewById(R.id.dialog_channel_txt);
			Button btnSave = (Button) v.findViewById(R.id.dialog_default_positivebutton);

			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// Host and port come from preferences, falling back to the default_host and
			// default_port resources.
			String hp = prefs.getString(
					"PREF_HOST", getString(R.string.default_host));
			int pp = prefs.getInt("PREF_PORT",
					getResources().getInteger(R.integer.default_port));

			// The int port is turned into text by concatenating an empty string.
			ipPort.setText(pp + "");
			ip.setText(hp);
			channelTxt.setText(BaseActivity.channel);

			ipDb.setCustomView(v);
			ipDb.setCancelListener(new IpDialogCancelListener(HomeActivity.this));
			
			// Save hands the preferences and the host and port fields to ReconnectClickListener3.
			btnSave.setOnClickListener(new ReconnectClickListener3(
					HomeActivity.this, prefs, ipPort, ip));

			// The local variable hides the field; the assignment below stores it so the next
			// selection reuses it.
			Dialog ipDialog = ipDb.create();
			ipDialog.show();

			this.ipDialog = ipDialog;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks the debug item as handled.
		return true;
	}

	@Override
	protected void onPause() {
		// Set before super.onPause so showLoadingDialog calls from here on skip event
		// registration.
		paused = true;
		super.onPause();
		// Detaches this activity so the connection holds no paused screen; onStart attaches it
		// again.
		ServerConnection.getInstance().setActivity((BaseActivity)null);
	}

	@Override
	protected void onResume() {
		// Cleared before super.onResume so registration can resume.
		paused = false;
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The list goes in as a string under the same keys that preferences use, together with
		// currentMoney.
		if (gameList != null) {
			outState.putString("gameList", gameList.toString());
		}
		outState.putLong("current_money", currentMoney);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Notification rotation starts with the screen and stops in onStop.
		notificationPanel.start();

		if(AppConfig.loggedIn) {
			// User info is refreshed every time the screen comes to the front while logged in.
			updateUserInfo();
		}

		if(HomeActivity.hideLoginPanel) {
			// The static flag can hide the login panel even after onCreate showed it for a guest.
			findViewById(R.id.panel_login).setVisibility(View.GONE);
		}

		// Makes this activity the connection's current screen so socket callbacks reach it.
		ServerConnection.getInstance().setActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		notificationPanel.stop();
		// With paused already true, this closes the loading dialog without registering events.
		showLoadingDialog(false);
	}

	@Override
	public final void registerSessionListener()
	{
		super.registerSessionListener();
		Logger.debug("BaseActivityOutGame","onReconnectSuccess");
		// After a reconnect, ReconnectTask runs on the UI thread.
		runOnUiThread(new ReconnectTask(this));
	}
}
