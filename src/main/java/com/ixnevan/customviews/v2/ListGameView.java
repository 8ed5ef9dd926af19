/*
 * Popup that shows games as pager pages of icon tiles and sends a chosen game to an activity, an
 * installed app or a web page. Game entries are JSON arrays that parseGame turns into
 * LocalizedGame objects and that are registered with the Localizer. initAnimations shows a list
 * cached in SharedPreferences, and requestGameList asks the server for a fresh one.
 * onGameListResponse caches that reply and, if nothing is shown yet, posts ListGameRefreshTask on
 * the handler. setActivity and setCurrentGame must come first, since these paths read activity and
 * currentGame.
 */
package com.ixnevan.customviews.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.games.Localizer;
import com.ixnevan.games.football2014.FootballActivity;
import com.ixnevan.ui.LocationDenyActivity;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.ForumActivity;
import com.ixnevan.ui.LobbyActivity_3_2_19;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ForumOpener;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListGameView extends PopupFolder {

	/**
	 * Keys are the decimal text of the hash codes of fixed strings. The first holds the full list,
	 * and the second is read when the current game is not SONGBAI.
	 */
	public static final String gameListKey = "" + "ib_game_list".hashCode();
	public static final String bettingListKey = "" + "ib_betting_list".hashCode();
	JSONArray jArrGames;
	BaseActivity activity;
	/**
	 * Maps a server game type to its tile icon; some types share one, such as TIENLEN_BAC and
	 * TLMB_DEMLA.
	 */
	private static final HashMap<String, Integer> gameIcons;
	Handler handler;
	ResponseCallback listener = new ListGameCallback(this);
	LocalizedGame currentGame;
	SharedPreferences prefs;

	static {
		gameIcons = new HashMap<String, Integer>();
		gameIcons.put("LIENG", R.drawable.icon_lieng);
		gameIcons.put("PHOM", R.drawable.icon_phom);
		gameIcons.put("POKER", R.drawable.icon_poker);
		gameIcons.put("TIENLEN_BAC", R.drawable.icon_tlmb);
		gameIcons.put("TIENLEN_NAM", R.drawable.icon_tlmn);
		gameIcons.put("TLMB_DEMLA", R.drawable.icon_tlmb);
		gameIcons.put("TLMN_DEMLA", R.drawable.icon_tlmn);
		gameIcons.put("BIG2", R.drawable.icon_big2);
		gameIcons.put("XITO", R.drawable.icon_xito);
		gameIcons.put("BAICAO", R.drawable.icon_baicao);
		gameIcons.put("CHUONG", R.drawable.icon_chuong);
		gameIcons.put("XAM", R.drawable.icon_xam);
		gameIcons.put("XIDZACH", R.drawable.icon_xidach);
		gameIcons.put("MAUBINH", R.drawable.icon_maubinh);
		gameIcons.put("BACAY", R.drawable.icon_3cay);
		gameIcons.put("LIENGMAU", R.drawable.icon_liengmautay);
		gameIcons.put("BACAYGA", R.drawable.icon_3cayga);
		gameIcons.put("OUT_ROULETTE", R.drawable.icon_roulette);
		gameIcons.put("OUT_BAU_CUA", R.drawable.icon_baucua);
		gameIcons.put("OUT_NEW_GAME", R.drawable.icon_game_new);
		gameIcons.put("OUT_PROM_GAME", R.drawable.icon_game_km);
		gameIcons.put("XOCDIA", R.drawable.icon_xocdia);
		gameIcons.put("LONGHO", R.drawable.icon_longho);
		gameIcons.put("BACCARAT", R.drawable.icon_baccarat);
		gameIcons.put("MAUBINH3", R.drawable.icon_poker3cards);
		gameIcons.put("BAUCUA", R.drawable.icon_baucua);
		gameIcons.put("LOTTERY", R.drawable.icon_xoso);
		gameIcons.put("SICBO", R.drawable.sicbo_new);
		gameIcons.put("FOOTBALL", R.drawable.icon_bongda_new);
	}

	private static synchronized LocalizedGame parseGame(JSONArray jGame)
	throws JSONException
	{
		int iconResId;
		// Element 0 is the type, and element 1 goes with it to LocalizedGame; element 2 is not
		// read here. An unknown type still yields a game, with the default icon.
		String gameType = jGame.getString(0);
		if (gameIcons.containsKey(gameType)) {
			iconResId = gameIcons.get(gameType).intValue();
		} else {
			// unknown game type, logged and shown with the default icon
			Logger.debug("GAME", gameType);
			iconResId = R.drawable.icon_game_default;
		}

		// Games open in LobbyActivity_3_2_19, except LOTTERY and FOOTBALL, which get their own
		// activities.
		Class<? extends Activity> activity = LobbyActivity_3_2_19.class;
		if(gameType.equals("LOTTERY")) {
			activity = LocationDenyActivity.class;
		}
		else if(gameType.equals("FOOTBALL")) {
			activity = FootballActivity.class;
		}
		HashMap<String, String> gameUrls = null;
		if (jGame.length() > 3) {
			// Errors are dropped. A missing or malformed element 3 leaves null, and a found local
			// key followed by a missing store key leaves a map with only local.
			try {
				JSONObject jUrls = jGame.getJSONObject(3);
				gameUrls = new HashMap<String, String>();
				gameUrls.put("local", jUrls.getString("local"));
				gameUrls.put("store", jUrls.getString("store"));
			}
			catch (Exception e) { }
		}
		LocalizedGame game = new LocalizedGame(activity, jGame.getString(0), jGame.getString(1), iconResId, gameUrls);

		// Five or more elements means index 4 is the description and index 5 the icon URL; an
		// array of exactly five throws at index 5.
		if (jGame.length() > 4) {
			game.description = jGame.getString(4);
			game.iconUrl = jGame.getString(5);
		}

		return game;
	}

	public ListGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor creates handler and prefs; views built by the other two have both
	 * null.
	 */
	public ListGameView(Context context) {
		super(context);
		handler = new Handler();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void loadSavedGames(Context context)
	{
		// Registers the cached full list with the Localizer without building views. A JSON error
		// stops the loop, and games already added stay.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.contains(gameListKey))
			try {
				JSONArray jArrGames = new JSONArray(prefs.getString(gameListKey, ""));
				addGamesFromJson(jArrGames);
			} catch (JSONException e) {}
	}

	// opens the installed app, otherwise its store page
	static void openExternalGame(ListGameView view, LocalizedGame game)
	{
		// Extras key local holds the package name and store the address opened when it is not
		// installed, both from element 3 of the game array.
		if (StringUtils.isPackageInstalled(game.extras.get("local"), view.getContext())) {
			Intent launchIntent = view.getContext().getPackageManager()
					.getLaunchIntentForPackage(game.extras.get("local"));
			view.activity.startActivity(launchIntent);
		} else {
			Uri uri = Uri.parse(game.extras.get("store"));
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.setData(Uri.parse(game.extras.get("store")));
			view.activity.startActivity(intent);
		}
	}

	private static void addGamesFromJson(JSONArray array)
	throws JSONException
	{
		int i = 0;
		for (int len = array.length(); i < len; i++) {
			JSONArray jGame = array.getJSONArray(i);
			LocalizedGame game = parseGame(jGame);
			if(game != null)
				Localizer.getInstance().addGame(game);
		}
	}

	static void openWebGame(ListGameView view, LocalizedGame game)
	{
		// The description holds the game's address; addresses ending with the forum marker open
		// through ForumOpener.
		if (game.description.endsWith("#forumibet88")) {
			new ForumOpener(view.activity).open(game.description);
		} else {
			// The description field itself is rewritten, so every call appends another session
			// parameter: x becomes x?&session=S, then x?&session=S&session=S.
			if (game.description.indexOf('?') == -1) {
				game.description = game.description.concat("?");
			}
			game.description = game.description.concat("&session=" + ((MyApplication) view.activity.getApplication()).getSession());
			Intent intent = new Intent(view.activity.getApplicationContext(), ForumActivity.class);
			intent.putExtra("com.ixnevan.us.forum_flag", false);
			intent.putExtra("com.ixnevan.us.forum_title", game.getLocalizedName());
			intent.putExtra("com.ixnevan.us.web_url", UrlUtils.buildUrl(view.getContext(), game.description));
			view.activity.startActivityForResult(intent, 1001);
		}
	}

	static void goToGame(ListGameView view, LocalizedGame game)
	{
		Logger.info("ListGameView", "doGotoGameAction: " + game.getName());
		// The Localizer learns the selected game before the activity opens its page.
		Localizer.getInstance().selectGame(game.getName(), game.getLocalizedName());
		view.activity.startPageItem(game);
	}

	final void showGames()
	throws JSONException
	{
		// jArrGames must be set; an empty list only hides the loading view.
		if(jArrGames.length() == 0)
			loadingView.setVisibility(GONE);
		else {
			ArrayList<View> pages = new ArrayList<View>();
			Logger.debug("View", "all game: " + jArrGames.toString());
			int i = 0;
			for(int len = jArrGames.length(); i < len; i++) {

				JSONArray array = jArrGames.getJSONArray(i);
				LocalizedGame game = parseGame(array);
				// addGame is called again for every game each time this runs.
				Localizer.getInstance().addGame(game);
				View item = inflate(getContext(), R.layout.view_one_game, null);
				ViewUtils.scaleView(item);
				item.setOnClickListener(new GameClickListener(this, game));

				ImageView icon = (ImageView) item.findViewById(R.id.game_icon);
				icon.setImageResource(game.getOrder());
				TextView name = (TextView)item.findViewById(R.id.game_name);
				name.setText(game.getLocalizedName());
				Logger.debug("View", "add event item");
				pages.add(item);
				// A non-empty icon URL asks ImageCache for a bitmap, with an ImageObserver on this
				// tile's icon. A returned bitmap shows at once, while null leaves the resource
				// icon.
				if(game.iconUrl != null && game.iconUrl.length() > 0) {
					Bitmap bm = ImageCache.getInstance().fetchBitmap(new ImageObserver (this, icon), game.iconUrl);
					if(bm != null)
						icon.setImageBitmap(bm);
				}
			}

			loadingView.setVisibility(GONE);
			GamePagerAdapter pagerAdapter = (GamePagerAdapter)pager.getAdapter();
			// New pages are appended after those already in the adapter.
			pagerAdapter.pages.addAll(pages);
			pagerAdapter.notifyDataSetChanged();
			pagerIndicator.setPageCount(pagerAdapter.getCount());
			// Arrows appear only for more than one page and while not dismissing: the first page
			// shows only next, the last only previous, and a middle page leaves both as they were.
			if(!dismissing && pager.getAdapter().getCount() > 1) {
				pagerIndicator.setVisibility(VISIBLE);
				if(pager.getCurrentItem() == 0) {
					prePageView.setVisibility(GONE);
					nextPageView.setVisibility(VISIBLE);
				}
				else if(pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {
					prePageView.setVisibility(VISIBLE);
					nextPageView.setVisibility(GONE);
				}
			}
		}
	}

	@Override
	protected final void initViews()
	{
		super.initViews();
		// The pager is passed to ViewUtils.scaleView after the base class has built the views.
		ViewUtils.scaleView(pager);
	}

	public final void onGameListResponse(ServerResponse response)
	throws JSONException
	{
		Logger.debug(gameListKey, "List game: " + response.toString());

		// Only LIST_GAME replies are used; the list is element 0 of the ok array.
		if (StringUtils.isEqual(response.command, Commands.LIST_GAME)) {
			JSONArray jData = response.getJSONArray("ok");
			JSONArray listGames = jData.getJSONArray(0);
			// The reply is cached under the full-list key only while SONGBAI is the current game;
			// commit writes it synchronously.
			if(currentGame.getName().equals("SONGBAI") ) 
				prefs.edit().putString(gameListKey, listGames.toString()).commit();
			// A reply arriving after a list is already shown is cached but not displayed.
			if (jArrGames == null || jArrGames.length() == 0) {
				jArrGames = listGames;
				handler.post(new ListGameRefreshTask(this));
			}
		}
	}

	public final void setCurrentGame(LocalizedGame currentGame)
	{
		this.currentGame = currentGame;
	}

	public final void setActivity(BaseActivity activity)
	{
		this.activity = activity;
	}

	public final void showMessage(String message)
	{
		activity.showMessage(message);
	}

	public final void initAnimations()
	{
		try {
			// With no cache the default "[]" shows nothing and the loading view stays. SONGBAI
			// reads the full list, and other games read the other key.
			String value = prefs.getString(currentGame.getName().equals("SONGBAI") ? gameListKey : bettingListKey, "[]");
			jArrGames = new org.json.JSONArray(value);
			if(jArrGames.length() > 0) {
				loadingView.setVisibility(View.GONE);
				showGames();
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void requestGameList()
	{
		try {
			String url = UrlUtils.buildUrl(getContext(), "http://dl.games.example/services/event/services.php");
			// The reply goes to ListGameResponseCallback; a JSONException while building the
			// request is dropped silently.
			RequestSender.sendPathRequest(url, (JSONObject) null, (String) null, (ResponseCallback) new ListGameResponseCallback(this));
		}
		catch (JSONException e) {
		}
	}

	@Override
	protected final void reset()
	{
		// Clears every reference this view holds after the base reset.
		super.reset();
		currentGame = null;
		jArrGames = null;
		activity = null;
		prefs = null;
		listener = null;
		handler = null;
	}
}
