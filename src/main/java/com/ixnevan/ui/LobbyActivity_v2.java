/*
 * Runs the lobby screen for one game: it reads the chosen game from the launching intent, builds
 * one tab per game rule, restores the saved table filters and, once connected, starts a thread
 * that loads the lobby. Room lists arrive as ROOM_LIST socket messages. Each list is cached in
 * default preferences, copied into the shared tables list, grouped by bet and turned into table
 * views, which are added to the screen through runnables posted to mainHandler. onCreate has to
 * run findViews (which sets game) before anything reads game, and prefs is only assigned at the
 * end of onCreate. The synchronized render methods and startPageItem's notify share the activity's
 * monitor.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;
import com.ixnevan.customviews.popup.AnchoredPopup;
import com.ixnevan.customviews.v2.FilterPanel;
import com.ixnevan.customviews.v2.LobbyFilterSeatView;
import com.ixnevan.customviews.v2.LobbyFilterView;
import com.ixnevan.customviews.v2.MGallery;
import com.ixnevan.games.GameRule;
import com.ixnevan.games.Localizer;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.LocationInfoSender;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.vip.task.LoadRoomTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class LobbyActivity_v2 extends BaseLobby {
	
	HorizontalScrollView tableListScroll;
    LinearLayout tableListLayout;
    MGallery sliderGallery;
    View buyFollowBetPanel;
	TextView betDetailView;
	TextView buyDetailView;
	
	FilterPanel filterPanel;
	
	LobbyFilterView emptyFilter;
	LobbyFilterView fullFilter;
	LobbyFilterSeatView seatFilter;
	GameRule[] gameRules;
	
	SharedPreferences prefs;
	Animation dialogShowAnim;
	LocalizedGame game;

	
	View playNowButton;
    private View createTableButton;
    RelativeLayout tabLobby;
    Button selectTableButton;
    
    /**
     * Prefix for the cached room-list key, which is completed with the hash of the current game
     * name, for example KEY_PREFIX + game.getName().hashCode().
     */
    static final String KEY_PREFIX = "ib_" + "ib_game_table".hashCode() + "_";
    
    /**
     * Default seat capacity used for the full-table test. The XAM (5), XOCDIA (9) and MAUBINH3 (6)
     * rule names override it in createTableView.
     */
    final int seatCount = 4;
    final int seatCount9 = 9;
    final int seatCount5 = 5;
	boolean filterEmptyTables = true;
	boolean filterFullTables = true;
	/**
	 * -1 means no seat filter; it is only compared against table capacity for games outside the
	 * standard and special lists.
	 */
	int filterSeat=-1;
	private String gameTitle = "";
	
	/**
	 * One tab view per rule, so buildRuleTabs handles at most five rules per game.
	 */
	final int[] ruleViewIds = new int[]{R.id.main_rule, R.id.rule1, R.id.rule2, R.id.rule3, R.id.rule4};
    int selectedRule = 0;
    
    /**
     * Latest room list, one JSONArray per table. onTablesReceived replaces it and renderTables
     * reads it, both while holding the activity's monitor.
     */
    ArrayList<JSONArray> tables = new ArrayList<JSONArray>();
	boolean firstLoad = true;
	
    boolean enterGameRequested = false;
	
	/**
	 * Returns null when the table is filtered out. Standard and special games read [id, players,
	 * ?, bet, ?, locked, rule detail]; other games read [id, bet, label, [players, capacity]]. The
	 * adapter receives the blind and label before any filter runs, so filtered-out items and
	 * padding copies are added to it too.
	 */
	private View createTableView(JSONArray item, int selectedSeats, boolean emptyTables, boolean fullTables, String bet, RoomListAdapter adapter, boolean selected) throws JSONException {
		View tabbleView;
        // The per-table bet label is shown only when no bet filter is active, since a filtered
        // view shows a single bet anyway.
        int betVisible = bet == null ? View.VISIBLE: View.INVISIBLE;
        String tableState;
        float statusAlpha = 1f;
        String tableId = item.getString(0);
        String betText;
        // Dividing the pixel size by density gives a value for setTextSize, which treats its
        // argument as scaled units rather than pixels.
        int betXlarge = (int) (getResources().getDimensionPixelSize(R.dimen.lobby_label_size) / getResources().getDisplayMetrics().density);
        boolean lockTable = false;
        
        String gamename = game.getName();
        if (isStandardGame() || isSpecialGame()) {
        	
        	// For example, a XAM table with item[1] == 5 counts as full: it is dimmed to 0.6 alpha
        	// and keeps the normal label size. Tables that are not full switch to the large size.
        	int maxSeats = seatCount;
        	if(game.getName().equals("XAM")){
        		maxSeats = seatCount5;
        	} else if(game.getName().equals("XOCDIA")){
        		maxSeats = seatCount9;
        	} else if(game.getName().equals("MAUBINH3")){
        		maxSeats = 6;
        	}
        	
        	// Occupancy markup: the player count in yellow followed by "/max" in white, rendered
        	// below through Html.fromHtml.
        	tableState = "<font color=\"#ffff00\">" + item.getInt(1) + "</font><font color=\"#ffffff\">/" + maxSeats + "</font>";
        	
        	betText = item.getString(3);
            lockTable = item.getBoolean(5);
            String ruleDetail = item.getString(6);
        	
        	adapter.addBlind(betText);
        	adapter.addTableLabel("≥" + ruleDetail);
        	if (!emptyTables && item.getInt(1) == 0) return null;
        	if (!fullTables && item.getInt(1) == maxSeats) return null;
        	if(item.getInt(1) == maxSeats){
        		statusAlpha = .6f;
        	} else {
        		betXlarge = (int) (getResources().getDimension(R.dimen.lobby_label_size_large) / getResources().getDisplayMetrics().density);
        	}
        } else {
        	// The " $" suffix is what onTablesReceived later checks to decide whether the gallery
        	// selection is a bet filter.
        	betText = item.getString(1) + " $";
        	adapter.addBlind(betText);
        	adapter.addTableLabel(item.getString(2));
            JSONArray numbers = item.getJSONArray(3);
            // A seat filter of 4 hides every table whose capacity, numbers[1], is not 4.
            if (selectedSeats != -1 && numbers.getInt(1) != selectedSeats) return null;
        	if (!emptyTables && numbers.getInt(0) == 0) return null;
        	if (!fullTables && numbers.getInt(1) == numbers.getInt(0)) return null;
        	
        	String tableState1 = "<font color=\"#ffff00\">" + numbers.getInt(0) + "</font>";
        	String tableState2 = "<font color=\"#ffffff\">/" + numbers.getInt(1) + "</font>";
        	tableState = tableState1 + tableState2;
        	if (numbers.getInt(0) == numbers.getInt(1)) {
        		statusAlpha = .6f;
        	} else {
        		betXlarge = (int) (getResources().getDimensionPixelSize(R.dimen.lobby_label_size_large) / getResources().getDisplayMetrics().density);
        	}
        }
        if (bet != null) {
            // Text equality with the selected blind, including the " $" suffix.
            if (!betText.equals(bet)) return null;
        }
        
        tabbleView = View.inflate(getApplicationContext(), R.layout.view_lobby_table, null);
        tabbleView.findViewById(R.id.lobby_table_bet).setVisibility(betVisible);
        ImageView imageTable = (ImageView)tabbleView.findViewById(R.id.bg_table);
        // Any failure here is swallowed and leaves the table image at full opacity.
        try {
	        imageTable.setAlpha(statusAlpha);
        }catch(Throwable t){
        }
        
        TextView txtState = (TextView)tabbleView.findViewById(R.id.seat_state);
        txtState.setTextSize(betXlarge);
        txtState.setText(Html.fromHtml(tableState));
		((TextView)tabbleView.findViewById(R.id.seat_max)).setVisibility(View.GONE);
		TextView betTextView = (TextView)tabbleView.findViewById(R.id.lobby_table_bet);
		betTextView.setText(betText);
		// renderTables passes a flag that flips between non-empty groups, so alternate bet groups
		// get the selected style and dark text.
		betTextView.setSelected(selected);
		if(selected)
			betTextView.setTextColor(0xFF333333);
		if(lockTable)
			tabbleView.findViewById(R.id.lock_state).setVisibility(View.VISIBLE);
		((View)tabbleView).setOnClickListener(new JoinTableClickListener(LobbyActivity_v2.this,tableId));
		ViewUtils.scaleView(tabbleView);
		return tabbleView;
	}
	
	
	/**
	 * Groups consecutive tables with the same bet; occupied tables come first,
	 * at most three empty tables are kept per group.
	 */
	private static ArrayList<ArrayList<JSONArray>> groupTables(ArrayList<JSONArray> tables) throws JSONException {
        // Trace for one bet run A(occupied), B, C, D, E (empty), F(occupied): rowIndex marks the
        // end of the occupied prefix, so the row grows as [A,B], [A,C,B] … [A,E,D,C,B] and then
        // [A,F,E,D,C,B]. On flush, trimming from the end stops once size-1-rowIndex is at most 2,
        // which leaves [A,F,E,D,C]. Empty tables therefore keep the newest arrivals, in reverse
        // order. Only adjacent items are merged, so the same bet appearing again later starts a
        // new group.
        ArrayList<ArrayList<JSONArray>> result = new ArrayList<ArrayList<JSONArray>>();
        String name2 = "";
        ArrayList<JSONArray> row = new ArrayList<JSONArray>();
        int rowIndex = 0;
        for (int i = 0; i < tables.size(); i++) {
            JSONArray item = tables.get(i);
            String name1 = item.getString(1);
            if (!name1.equals(name2)) {
                name2 = name1;
                if (!row.isEmpty()) {
                    while (row.size() - 1 - rowIndex > 2) row.remove(row.size() - 1);
                    result.add(row);
                    row = new ArrayList<JSONArray>();
                    rowIndex = 0;
                }
            }
            row.add(rowIndex, item);
            // Occupancy is numbers[0] in this column layout.
            rowIndex += item.getJSONArray(3).getInt(0) > 0 ? 1 : 0;
        }
        if (!row.isEmpty()) {
            while (row.size() - 1 - rowIndex > 2) row.remove(row.size() - 1);
            result.add(row);
        }
        return result;
    }
	
	private synchronized void renderTables(int selectedSeats, boolean emptyTables, boolean fullTables, String bet, boolean evenOdd) throws JSONException  {
        RoomListAdapter adapter = ((RoomListAdapter) sliderGallery.getAdapter());

        ArrayList<ArrayList<JSONArray>> groups;
        String gamename = game.getName();
        // Without a bet filter, tables are grouped per bet. With one, all tables form a single
        // group and createTableView drops those whose bet does not match.
        if (bet == null) {
        	if (!isStandardGame() && !isSpecialGame()) {
        		groups = groupTables(tables);
            } else {
                // Same grouping as groupTables, but for the standard and special layout: bet at
                // index 3 and player count at index 1.
                final ArrayList<JSONArray> tables = this.tables;
                String name2;
                ArrayList<JSONArray> row;
                int rowIndex;
                groups = new ArrayList<ArrayList<JSONArray>>();
                name2 = "";
                row = new ArrayList<JSONArray>();
                rowIndex = 0;
                for (int i = 0; i < tables.size(); i++) {
                    JSONArray item = tables.get(i);
                    String name1 = item.getString(3);
                    if (!name1.equals(name2)) {
                        name2 = name1;
                        if (!row.isEmpty()) {
                            while (row.size() - 1 - rowIndex > 2) row.remove(row.size() - 1);
                            groups.add(row);
                            row = new ArrayList<JSONArray>();
                            rowIndex = 0;
                        }
                    }
                    row.add(rowIndex, item);
                    rowIndex += item.getInt(1) > 0 ? 1 : 0;
                }
                if (!row.isEmpty()) {
                    while (row.size() - 1 - rowIndex > 2) row.remove(row.size() - 1);
                    groups.add(row);
                }
            }
        } else {
            groups = new ArrayList<ArrayList<JSONArray>>();
            groups.add(this.tables);
        }
        // Posted before the early return so the list is shown even when the room list is empty.
        mainHandler.post(new ShowListRunnable(LobbyActivity_v2.this, evenOdd));
        if (this.tables.isEmpty()) return;
        boolean evenOdd2 = false;
        for (int g = 0; g < groups.size(); g++) {
            ArrayList<JSONArray> group = groups.get(g);
            boolean lastGroup = g >= groups.size() - 1;
            int count = 0;
            JSONArray revertItem = null;
            // Each group becomes a vertical column holding two horizontal rows. The second row
            // gets a 4dp top margin, and the column gets 15dp side padding.
            LinearLayout.LayoutParams prop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout tablesB = new LinearLayout(getApplicationContext());
            int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, getResources().getDisplayMetrics());
            tablesB.setPadding(padding, 0, padding, 0);
            tablesB.setOrientation(LinearLayout.VERTICAL);
            tablesB.setLayoutParams(prop);
            LinearLayout tablesLeft = new LinearLayout(getApplicationContext());
            tablesLeft.setLayoutParams(prop);
            LinearLayout tablesRight = new LinearLayout(getApplicationContext());
            tablesRight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams tablesPropLeftPadding = (LinearLayout.LayoutParams) tablesRight.getLayoutParams();
            tablesPropLeftPadding.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
            tablesB.addView(tablesLeft);
            tablesB.addView(tablesRight);
            for (int i = 0; i < group.size(); i++) {
                JSONArray item = group.get(i);
                View tableView = createTableView(item, selectedSeats, emptyTables, fullTables, bet, adapter, evenOdd2);
                if (tableView == null) continue;
	        	// Additions go through mainHandler because this method can run off the UI thread
	        	// (for example from onSocketMessage). The runnable gets both rows and the running
	        	// count of shown tables.
	        	mainHandler.post(new AddAlternatingItemRunnable(LobbyActivity_v2.this, count, tablesLeft, tableView, tablesRight));
                revertItem = item;
                count++;
            }
            if (bet == null) {
                // Evens out the column when an odd number of tables is shown. With 3 shown,
                // another view of the last shown table is appended to the right row, giving 4.
                if (count % 2 != 0 && revertItem != null) {
                    View tableView = createTableView(revertItem, selectedSeats, emptyTables, fullTables, bet, adapter, evenOdd2);
                    count++;
                    mainHandler.post(new AddItemRunnable(LobbyActivity_v2.this, tablesRight, tableView));
                }
            } else if (emptyTables) {
            	// With a bet filter and empty tables allowed, the column is padded up to 10 views
            	// with copies of the last shown table. For example, 4 shown tables get 6 copies.
            	if (count < 10 && revertItem != null) {
                    final int maxTables = 10;
                    int fillTables = maxTables - count;
                    for(int k=0; k<fillTables; k++){
                    	View tableView = createTableView(revertItem, selectedSeats, emptyTables, fullTables, bet, adapter, evenOdd2);
                    	mainHandler.post(new AddAlternatingItemRetryRunnable(LobbyActivity_v2.this, count, tablesLeft, tableView, tablesRight));
                    	count++;
                    }
                }
            } else if (count == 1) {
                View tableView = View.inflate(getApplicationContext(), R.layout.view_lobby_table, null);
                tableView.setVisibility(View.INVISIBLE);
                mainHandler.post(new AddItemRetryRunnable(LobbyActivity_v2.this, tablesRight, tableView));
            }
            // Groups where every table was filtered out add no column and do not flip the
            // alternating style.
            if (count != 0) {
            	mainHandler.post(new AddRowWithDividerRunnable(LobbyActivity_v2.this, tablesB, lastGroup));
            }
            if (count != 0) {
                evenOdd2 = !evenOdd2;
            }
        }
        // Posted last, so the adapter is notified after every queued view addition.
        mainHandler.post(new NotifyAdapterRunnable(LobbyActivity_v2.this, adapter));
    }
	
	/**
	 * Shows the given view in a popup anchored to the bet gallery.
	 */
	void showPopup(View view) {
		AnchoredPopup popup = new AnchoredPopup(getApplicationContext());
		popup.prepare();
		popup.setAnchor(sliderGallery);
		popup.show(view);
	}
	
	/**
	 * Runs the base implementation directly, skipping the override below that starts a
	 * GameStartThread.
	 */
	void superOpenGameTable(String gamename, String title, int turnTime, boolean rotate, int seatCount) {
		super.openGameTable(gamename, title, turnTime, rotate, seatCount);
	}
	
	private synchronized void onTablesReceived(JSONArray updatedTables, boolean flag) throws JSONException {
		boolean empty = tables.isEmpty();
		tables.clear();
		for(int i=0; i<updatedTables.length(); i++)
			tables.add(updatedTables.getJSONArray(i));
		
		String bet = null;
		try{
			// Reads the blind selected in the gallery. Any exception, such as no selection, is
			// logged and leaves bet null, which means no filter.
			bet = ((RoomListAdapter)sliderGallery.getAdapter()).getBlindAt(sliderGallery.getSelectedItemPosition());
			// Only blinds with "$", which the non-standard branch of createTableView produces,
			// count as a bet filter.
			bet = bet.indexOf("$")==-1 ? null : bet;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		renderTables(filterSeat, filterEmptyTables, filterFullTables, bet, flag);
		// Shows the bet detail only when the list was empty before this update, which covers the
		// first list received.
		if(empty)
			mainHandler.post(new ShowBetDetailRunnable(LobbyActivity_v2.this));
	}
	
	void loadCachedTables() {
		// The flag passed as true means the cached list is rendered the same way as a refresh of
		// an earlier list.
		String cached = prefs.getString(KEY_PREFIX + game.getName().hashCode(), "");
		if (cached != null && cached.length() > 0) {
			try {
				onTablesReceived(new JSONArray(cached), true);
			} catch (JSONException e) {
				Logger.error("Lobby_v2", e.getMessage(), e);
			}
		}
	}
	
	void switchToServerGame() {
		Logger.info("Lobby_v2", " onSwitchToServerGame");
		LocationInfoSender.send(new LoadRoomTask(this, game), game.getName().toUpperCase(Locale.getDefault()));
	}

	/**
	 * Requests a room update, then sets the flag and wakes any thread waiting on this activity's
	 * monitor. notify needs the monitor held, hence the synchronized block.
	 */
	@Override
	public final void startPageItem(LocalizedGame item) {
		Logger.info("Lobby_v2", "enterGame(HomeGalleryItem item)");
		updateRoomList();
		synchronized (LobbyActivity_v2.this) {
			enterGameRequested = true;
			LobbyActivity_v2.this.notify();
		}
	}
	
	@Override
	public final void openGameTable(String gamename, String title, int turnTime,boolean rotate, int seatCount) {
		// Opening a table runs on its own thread rather than on the caller's.
		GameStartThread gameStartThread = new GameStartThread(this, gamename, title, turnTime, rotate, seatCount);
		gameStartThread.start();
	}
	
	@Override
	public final void onArrayReceived(JSONArray data) {
	}
	
	@Override
	public final void onSocketMessage(ServerResponse response) throws JSONException {
		super.onSocketMessage(response);
		if(StringUtils.isEqual(response.command, Commands.ROOM_LIST)){
			JSONArray updatedTables = response.getJSONArray("ok");
			// The flag records whether a cached list existed before this update. It is computed
			// before the commit below overwrites the cache with the new list.
			onTablesReceived(updatedTables, prefs.contains(KEY_PREFIX + game.getName().hashCode()));
			prefs.edit().putString(KEY_PREFIX + game.getName().hashCode(), updatedTables.toString()).commit();
		}
		
	}
	
	@Override
	public final void onArrayUpdate(JSONArray data) throws JSONException {
		showNotifyFromArray(data);
	}

	@Override
	protected final void exitAppIf(boolean loading) {
		super.exitAppIf(loading);
		// The cash panel's enabled state follows the loading flag passed in.
		cashPanel.setEnabled(loading);
	}
	
	@Override
	public final void postMessage(String action, int delay) {
		super.postMessage(action, delay);
		// Any message posted through this activity also hides the loading dialog.
		showLoadingDialog(false);
	}
	
	/**
	 * Reads the game name at index 0 and the title at index 3. SICBO opens without rotation and
	 * every other game with rotation, both with a turn time of -1 and 2 seats. JSON errors are
	 * ignored and no table opens.
	 */
	final protected void handleGameResult(ServerResponse response){
		try {
			JSONArray results = response.getJSONArray("ok");
			gameTitle = results.getString(3);
			if(results.getString(0).equals("SICBO"))
				openGameTable(results.getString(0), gameTitle, -1, false, 2);
			else
				openGameTable(results.getString(0), gameTitle, -1, true, 2);
		} catch (JSONException e) {
		}
	}
	
	@Override
	public final void findViews() {
		super.findViews();
        tabLobby = (RelativeLayout) findViewById(R.id.tab_lobby);

		ViewUtils.scaleView(tabLobby);
        buildRuleTabs();

        cashPanel.setVipStyle(app.isVip());
        profilePanel.setVip(Boolean.valueOf(app.isVip()), false);
        vipButton.setVip(Boolean.valueOf(app.isVip()));
		
		View panel = findViewById(R.id.panel_select_table);
		ViewUtils.scaleView(panel);
		// The width is forced to fill the parent after scaling, so the scaled width does not apply
		// to this panel.
		panel.getLayoutParams().width = LayoutParams.FILL_PARENT;
	
		playNowButton = findViewById(R.id.btn_playnow);
		createTableButton = findViewById(R.id.btn_create_table);
		selectTableButton = (Button)findViewById(R.id.btn_select_table);
		selectTableButton.getLayoutParams().width = LayoutParams.FILL_PARENT;
		tableListScroll = (HorizontalScrollView)findViewById(R.id.list_table);
		tableListLayout = (LinearLayout)findViewById(R.id.scroll_list_table);
		buyFollowBetPanel = findViewById(R.id.money_buy_follow_bet);
		buyDetailView = (TextView)buyFollowBetPanel.findViewById(R.id.buy_detail);
		betDetailView = (TextView)buyFollowBetPanel.findViewById(R.id.bet_detail);
		buyDetailView.setText(getString(R.string.buy_money) + getString(R.string.lobby_tablestate_all));
		
		View rightPanel = findViewById(R.id.panel_slider_bar);
		ViewUtils.scaleView(rightPanel);
		sliderGallery = (MGallery)findViewById(R.id.lobby_slider_bar);
		sliderGallery.setAdapter(new RoomListAdapter(getApplicationContext()));
		// A global layout listener on the gallery, which fires after each layout pass.
		sliderGallery.getViewTreeObserver().addOnGlobalLayoutListener(new RoomListLayoutListener(LobbyActivity_v2.this));
		
		View footer = findViewById(R.id.footer);
		((AnimationDrawable)footer.getBackground()).start();
	}
	
	@Override
	public final void setupListeners() {
		super.setupListeners();
		this.playNowButton.setOnClickListener(new PlayNowClickListener(this));
		this.createTableButton.setOnClickListener(new CreateTableClickListener(this));
		selectTableButton.setOnClickListener(new ToggleTabClickListener(this));
		sliderGallery.setOnItemClickListener(new RoomItemClickListener(this));
		
	}
	
	@Override
	protected final void onRefresh(){
		
	}
	
	/**
	 * Cancelled in onDestroy together with roomListTimer.
	 */
	CountDownTimer hideTimer = new LobbyV2HideTimer(this);
	
	/**
	 * Writes the current filters to the per-game file that loadFilterState reads. Because game
	 * holds the selected rule's name by then, the filters are stored per rule.
	 */
	protected final void refreshPanels(){
		SharedPreferences.Editor editor = getSharedPreferences("filter_table_"+ game.getName(), 0).edit();
		editor.putInt("flag_filter_seat", filterSeat);
		editor.putBoolean("flag_filter_table_empty", filterEmptyTables);
		editor.putBoolean("flag_filter_table_full", filterFullTables);
		editor.commit();
	}
	
	String buyMoneyText = "";
	/**
	 * Width example: a 1080 px screen at density 3 gives parentWidth 1080 - 300 = 780. With 4
	 * rules and a 30 px margin, each tab is (3*30 + 780) / 4 = 217 px. With two or fewer rules,
	 * the divisor is fixed at 3.
	 */
	final void buildRuleTabs(){
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	Bundle target_data = getIntent().getExtras();        
        if (target_data != null) {
        	// Does nothing if the intent has no extras, which leaves game null for later callers.
        	game = (LocalizedGame)target_data.getSerializable("com.iwin.homegalleryitem.id");
        	gameRules = Localizer.getInstance().getGameRules(game.getName());
	        int radiusplus = 100;
    		int parentWidth = dm.widthPixels - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusplus, dm);
    		float margin = Math.abs(getResources().getDimension(R.dimen.lobby_tab_margin));
    		float width = (((gameRules.length<=2) ? 2:gameRules.length-1) * margin + parentWidth)/((gameRules.length<=2) ? 3:gameRules.length);
    		for(int i =0; i<gameRules.length; i++){
    			TextView tv = ((TextView)tabLobby.findViewById(ruleViewIds[i]));
    			// Unselected tabs get half-transparent white text. The selected tab renames game
    			// to its rule name, and the room requests and filter files then use that name.
    			if (i!= selectedRule) {
					 tv.setTextColor(0x80ffffff);
					 
				 }
    			else{
    				game.setName(gameRules[i].getName());
    			}
    			tv.setOnClickListener(new GameRuleClickListener(LobbyActivity_v2.this, i));
    			tv.setVisibility(View.VISIBLE);
    			tv.setText(gameRules[i].getLocalizedName());
    			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tv.getLayoutParams();
    			params.width = (int)width;
    			tv.setLayoutParams(params);
    		}
    		TextView tv = (((TextView)tabLobby.findViewById(ruleViewIds[selectedRule])));
    		tv.setSelected(true);
    		tv.bringToFront();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lobby);
		// findViews binds the views and builds the rule tabs; the rest of this method relies on
		// those views existing.
		findViews();
		Bundle target_data = getIntent().getExtras();     
        if (target_data != null) {
        	// Re-reads the game from the extras and applies the selected rule's name again. The
        	// log line below also reads gameRules[selectedRule], so the game must have at least
        	// one rule.
        	game = (LocalizedGame)target_data.getSerializable("com.iwin.homegalleryitem.id");
        	gameRules = Localizer.getInstance().getGameRules(game.getName());
        	if(gameRules.length==1){
        		((TextView)tabLobby.findViewById(ruleViewIds[0])).setText(gameRules[0].getLocalizedName());
        	}
        	if(gameRules.length>0){
        		game.setName(gameRules[selectedRule].getName());	
        	}
        	
        	Logger.debug("Lobby_v2", "----------------Flurry Log GameRule --------------: game: "+game.getLocalizedName()+", rule: "+gameRules[selectedRule].getLocalizedName());
        	Map<String, String> gameRecord = new HashMap<String, String>();
		    gameRecord.put(game.getLocalizedName(), gameRules[selectedRule].getLocalizedName());
		    com.flurry.android.t.a("game", gameRecord);
			// Loaded after the rule name is set, so the filters match the per-rule file written by
			// refreshPanels.
			loadFilterState();
			buyMoneyText = getString(R.string.buy_money);
			dialogShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_show);
        }
		setupListeners();
		// Assigned last, so loadCachedTables and onSocketMessage must not run before onCreate
		// finishes.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both timers so they stop firing after the activity is destroyed, then saves the
		// filters.
		if (hideTimer != null) hideTimer.cancel();
		if (roomListTimer != null) roomListTimer.cancel();
		refreshPanels();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches from the shared connection while paused. onStart attaches it again.
		ServerConnection.getInstance().setActivity(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug("Lobby_v2", "Check connection: " + ServerConnection.getInstance().isConnected());
		// Only with a live connection: hides the table list, shows the loading view and starts the
		// init thread. Without a connection the screen is left as it was.
		if (ServerConnection.getInstance().isConnected()) {
			ServerConnection.getInstance().setActivity(this);
			tableListScroll.setVisibility(View.GONE);
			findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
			LobbyInitThread lobbyInitThread = new LobbyInitThread(this);
			lobbyInitThread.start();
		}
	}

	protected final void loadFilterState() {
		SharedPreferences sh = getSharedPreferences("filter_table_"+ game.getName(), 0);
		// Defaults are no seat filter and both empty and full tables shown.
		filterSeat = sh.getInt("flag_filter_seat", -1);
		filterEmptyTables = sh.getBoolean("flag_filter_table_empty", true);
		filterFullTables = sh.getBoolean("flag_filter_table_full", true);
	}

	/**
	 * Needs filterPanel assigned beforehand. Adds the empty-table and full-table filters with
	 * their saved states, with a refresh listener.
	 */
	final void setupFilters() {
		emptyFilter = new LobbyFilterView(getApplicationContext());
		emptyFilter.setName(getString(R.string.lobby_filter_table_empty));
		emptyFilter.setFilterSelected(filterEmptyTables);
		filterPanel.addFilter(emptyFilter);

		fullFilter = new LobbyFilterView(getApplicationContext());
		fullFilter.setName(getString(R.string.lobby_filter_table_full));
		fullFilter.setFilterSelected(filterFullTables);
		filterPanel.addFilter(fullFilter);

		filterPanel.setListener(new LobbyRefreshListener(LobbyActivity_v2.this));
	}

	/**
	 * Same as setupFilters but with a seat filter first and a different listener.
	 */
	final void setupSeatFilters() {
		seatFilter = new LobbyFilterSeatView(getApplicationContext());
		seatFilter.setSeat(filterSeat);
		filterPanel.addFilter(seatFilter);

		emptyFilter = new LobbyFilterView(getApplicationContext());
		emptyFilter.setName(getString(R.string.lobby_filter_table_empty));
		emptyFilter.setFilterSelected(filterEmptyTables);
		filterPanel.addFilter(emptyFilter);

		fullFilter = new LobbyFilterView(getApplicationContext());
		fullFilter.setName(getString(R.string.lobby_filter_table_full));
		fullFilter.setFilterSelected(filterFullTables);
		filterPanel.addFilter(fullFilter);

		filterPanel.setListener(new LobbyToggleListener(LobbyActivity_v2.this));
	}

	CountDownTimer roomListTimer = new RoomListTimer(this);
	
	final void loadRooms() {
		try {
			showLoadingDialog(true);
			// Shows the loading dialog before requesting, and the callback receives the room list
			// for the current rule name and user.
			ApiClient.requestRoomList(new LobbyRoomCallback(LobbyActivity_v2.this), game.getName(), app.getUserInfo().name);
		} catch (JSONException ex) {
			
		}
	}
	
	@Override
	public void startActivity(Intent intent){
		showLoadingDialog(false);
		super.startActivity(intent);
	}

	protected final void updateRoomList() {
		Logger.info("Lobby_v2", "updateRoomList");
		
		try {
			// Removes the previous update listener before registering a new one, so repeated calls
			// keep only the latest callback from this method on the connection.
			if(sessionListener!=null)
				ServerConnection.getInstance().removeListener(sessionListener);
			ApiClient.requestRoomUpdate(sessionListener = new LobbyLoadCallback(LobbyActivity_v2.this), game.getName());
		} catch (JSONException ex) {
			Logger.error(getClass().getName(), "Error@updateRoomList:" + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Names whose tables use the [id, players, ?, bet, …] column layout. isSpecialGame covers the
	 * rest of that layout, and any other name uses [id, bet, label, [players, capacity]].
	 */
	final boolean isStandardGame(){
		return game.getName().equals("PHOM")
				|| game.getName().equals("TIENLEN_NAM")
				|| game.getName().equals("TIENLEN_BAC")
				|| game.getName().equals("TLMN_DEMLA")
				|| game.getName().equals("TLMB_DEMLA")
				|| game.getName().equals("XAM")
				|| game.getName().equals("MAUBINH")
				|| game.getName().equals("BIG2");
	}
	
	final boolean isSpecialGame(){
		return game.getName().equals("XOCDIA")
				|| game.getName().equals("MAUBINH3")
				|| game.getName().equals("SICBO")
				|| game.getName().equals("BAUCUA");
	}

	@Override
	public final void registerSessionListener() {
		// Each time the session listener is registered, a fresh room update is requested for the
		// current rule.
		super.registerSessionListener();
		updateRoomList();
	}
}
