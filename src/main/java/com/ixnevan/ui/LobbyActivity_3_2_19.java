/*
 * Runs the lobby screen for one game: rule tabs along the top, a gallery of blind levels, and a
 * horizontally scrolling list of tables grouped by blind. onCreate builds the views and asks for
 * the game's rules. onStart first replays the table data cached in SharedPreferences, then
 * requests fresh data. Table JSON arrives through onJsonResponse and goes to processBlindPush.
 * That method merges each blind's tables into blindKeys and blindData under pushLock and posts one
 * runnable per table to mainHandler. onPause writes the merged data back to the cache, and the
 * seat, empty and full filters are stored per game.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;
import com.ixnevan.customviews.iHorizontalScrollView;
import com.ixnevan.customviews.popup.AnchoredPopup;
import com.ixnevan.customviews.v2.FilterPanel;
import com.ixnevan.customviews.v2.LobbyFilterSeatView;
import com.ixnevan.customviews.v2.LobbyFilterView;
import com.ixnevan.customviews.v2.MGallery;
import com.ixnevan.games.GameRule;
import com.ixnevan.games.Localizer;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobbyActivity_3_2_19 extends BaseLobby {
   RelativeLayout tabBar;
   View playNowButton;
   private View createTableButton;
   private View freeChipButton;
   Button selectTableButton;
   iHorizontalScrollView tableListScroll;
   LinearLayout tableListContainer;
   View buyFollowPanel;
   TextView buyDetailText;
   TextView betDetailText;
   FilterPanel filterPanel;
   LobbyFilterView emptyFilter;
   LobbyFilterView fullFilter;
   LobbyFilterSeatView seatFilter;
   GameRule[] gameRules;
   private SharedPreferences prefs;
   Animation dialogShowAnim;
   boolean loadingFromCache = false;
   LocalizedGame currentGame;
   /**
    * Key prefix for cached table data; the hash of the game name is appended when saving and
    * loading.
    */
   private static final String tableCachePrefix;
   /**
    * Key prefix for the cached blind list. It is also the monitor that guards loadingFromCache
    * between loadTableCache and onJsonResponse.
    */
   static final String blindCachePrefix;
   private final String cacheSuffix = "@suf";
   String selectedRule = "";
   boolean showEmptyTables = true;
   boolean showFullTables = true;
   /**
    * Seat count to filter on; -1 turns the seat filter off, as buildTableView checks maxSeats !=
    * -1.
    */
   int seatFilterValue = -1;
   /**
    * Rule index i is shown in tabIds[i]; the array holds five tab views.
    */
   final int[] tabIds;
   int selectedRuleIndex = 0;
   /**
    * Rows of the blind being processed, cleared at the start of each blind in processBlindPush.
    */
   private ArrayList<JSONArray> pendingRows;
   /**
    * Blind names in the order they first arrived, with no duplicates; guarded by pushLock together
    * with blindData.
    */
   ArrayList<String> blindKeys;
   /**
    * Maps each blind name to its latest JSONArray of tables; a later push for the same blind
    * replaces the earlier one.
    */
   JSONObject blindData;
   boolean pendingFirstLoad;
   /**
    * One RelativeLayout per blind, reused across pushes until findViews, refreshRoomList or
    * onDestroy clears it.
    */
   HashMap<String, RelativeLayout> tableViewsByKey;
   CountDownTimer refreshTimer;
   String buyMoneyLabel;
   CountDownTimer autoRefreshTimer;
   MGallery sliderGallery;
   boolean blindWaitPending;
   static final String gameCodes;
   /**
    * Monitor for blindKeys and blindData, which both processBlindPush and saveTableCache touch.
    */
   final Object pushLock;
   boolean isActive;

   public LobbyActivity_3_2_19() {
      this.tabIds = new int[]{R.id.main_rule, R.id.rule1, R.id.rule2, R.id.rule3, R.id.rule4};
      this.selectedRuleIndex = 0;
      this.pendingRows = new ArrayList();
      this.blindKeys = new ArrayList();
      this.blindData = new JSONObject();
      this.pendingFirstLoad = true;
      this.tableViewsByKey = new HashMap();
      // Both timers are created per instance and cancelled in onDestroy.
      this.refreshTimer = new LobbyHideOverlayTimer(this);
      this.buyMoneyLabel = "";
      this.autoRefreshTimer = new LobbyRoomListTimer(this);
      this.pushLock = new Object();
      this.isActive = false;
   }

   /**
    * Builds or updates the view for one table of one blind, or returns null when a filter hides
    * it. Each table row is [id, label, [seated, capacity], locked]. The blind and label go to the
    * adapter before any filtering, so hidden tables are still registered there. Example: with
    * selectedBlind "100", a row under blind "200" returns null. With maxSeats 4, a table of
    * capacity 9 returns null. With showFull false, a table at 9/9 returns null.
    */
   final synchronized View buildTableView(String blind, JSONArray table, int index, int maxSeats, boolean showEmpty, boolean showFull, String selectedBlind, RoomListAdapter adapter) throws JSONException {
      adapter.addBlind(blind);
      String tableId = table.getString(0);
      adapter.addTableLabel(table.getString(1));
      JSONArray seats = table.getJSONArray(2);
      int seated = seats.getInt(0);
      int capacity = seats.getInt(1);
      boolean locked = table.getBoolean(3);
      Spanned seatText = Html.fromHtml("<font color=\"#ffff00\">" + seated + "</font><font color=\"#ffffff\">/" + capacity + "</font>");
      View tableView;
      if(selectedBlind != null && !blind.equals(selectedBlind)) {
         tableView = null;
      } else {
         // Converts the dimension from pixels back to dp; full tables keep this smaller size, and
         // any other table switches to the large size below.
         int labelSize = (int)((float)this.getResources().getDimensionPixelSize(R.dimen.lobby_label_size) / this.getResources().getDisplayMetrics().density);
         if(maxSeats != -1 && capacity != maxSeats) {
            tableView = null;
         } else if(!showEmpty && seated == 0) {
            tableView = null;
         } else if(!showFull && seated == capacity) {
            tableView = null;
         } else {
            float alpha;
            // Full tables are drawn at 60% opacity.
            if(seated >= capacity) {
               alpha = 0.6F;
            } else {
               labelSize = (int)(this.getResources().getDimension(R.dimen.lobby_label_size_large) / this.getResources().getDisplayMetrics().density);
               alpha = 1.0F;
            }

            // 0 is VISIBLE and 4 is INVISIBLE: the bet label only shows when all blinds are listed
            // together (selectedBlind null).
            int betVisibility = selectedBlind == null?0:4;
            RelativeLayout group = this.tableViewsByKey.get(blind);
            if(group == null) {
               group = new RelativeLayout(this.getApplicationContext());
               // Unit 1 is dip, so the group gets 15dp of left and right padding.
               int padding = (int)TypedValue.applyDimension(1, 15.0F, this.getResources().getDisplayMetrics());
               group.setPadding(padding, 0, padding, 0);
               this.tableViewsByKey.put(blind, group);
               // a dark and a light 1dp line separate this blind group from the previous one
               if(this.tableListContainer.getChildCount() != 0) {
                  // 1dp wide and -1 (MATCH_PARENT) high, shared by both divider lines.
                  LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 1.0F, this.getResources().getDisplayMetrics()), -1);
                  View darkLine = new View(this.getApplicationContext());
                  darkLine.setBackgroundColor(1325400064);
                  darkLine.setLayoutParams(dividerParams);
                  this.tableListContainer.addView(darkLine);
                  View lightLine = new View(this.getApplicationContext());
                  lightLine.setBackgroundColor(1342177279);
                  lightLine.setLayoutParams(dividerParams);
                  this.tableListContainer.addView(lightLine);
               }

               this.tableListContainer.addView(group);
               // Only newly created groups fade in, from 60% to full opacity over 200 ms.
               AlphaAnimation fadeIn = new AlphaAnimation(0.6F, 1.0F);
               fadeIn.setDuration(200L);
               group.startAnimation(fadeIn);
            }

            // Reusing the child at the same index lets a repeat push for a blind update its views
            // in place instead of stacking new ones.
            tableView = group.getChildAt(index);
            if(tableView == null) {
               tableView = View.inflate(this.getApplicationContext(), R.layout.view_lobby_table, null);
               tableView.setTag(tableId);
               ViewUtils.scaleView(tableView);
            }

            int textSize = (int)(labelSize * ViewUtils.scaleFactor);
            tableView.setTag(tableId);
            tableView.findViewById(R.id.lobby_table_bet).setVisibility(betVisibility);
            ImageView background = (ImageView)tableView.findViewById(R.id.bg_table);

            try {
               // ImageView.setAlpha(float) needs API 11; any throwable is swallowed, and the
               // background then keeps its default opacity.
               if(Build.VERSION.SDK_INT >= 11) {
                  background.setAlpha(alpha);
               }
            } catch (Throwable e) {
            }

            TextView seatState = (TextView)tableView.findViewById(R.id.seat_state);
            seatState.setTextSize(textSize);
            seatState.setText(seatText);
            ((TextView)tableView.findViewById(R.id.seat_max)).setVisibility(View.GONE);
            ((TextView)tableView.findViewById(R.id.lobby_table_bet)).setText(blind);
            tableView.findViewById(R.id.lock_state).setVisibility(locked ? View.VISIBLE : View.GONE);
            // The listener carries the table id, so a click opens this table even if the view is
            // later reused for another id.
            tableView.setOnClickListener(new LobbySuffixClickListener(this, tableId));
            int cellWidth = ViewUtils.dpToPixels(this.getApplicationContext(), 92);
            int cellHeight = ViewUtils.dpToPixels(this.getApplicationContext(), 68);
            int horizontalGap = ViewUtils.dpToPixels(this.getApplicationContext(), 5);
            int verticalGap = ViewUtils.dpToPixels(this.getApplicationContext(), 5);
            // tables fill two rows, column by column
            int top = index % 2 == 0?0:cellHeight + verticalGap;
            // Example: index 3 gives top = 68dp + 5dp and left = (92dp + 5dp) * 1 = 97dp, so it is
            // the second row of the second column.
            int left = (cellWidth + horizontalGap) * (index / 2);
            // -2 is WRAP_CONTENT; placement comes only from the margins set next.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.setMargins(left, top, 0, 0);
            tableView.setLayoutParams(params);
            // Keeps a reused view from being added to its group a second time.
            if(!tableView.isShown() && group.indexOfChild(tableView) == -1) {
               group.addView(tableView);
            }
         }
      }

      return tableView;
   }

   /**
    * Shows an AnchoredPopup at the given view, anchored to the blind gallery; prepare is called
    * before the anchor and show.
    */
   static void showSliderPopup(LobbyActivity_3_2_19 activity, View view) {
      AnchoredPopup popup = new AnchoredPopup(activity);
      popup.prepare();
      popup.setAnchor(activity.sliderGallery);
      popup.show(view);
   }

   /**
    * Blocks the calling thread with waits of up to about five seconds, so every view change it
    * makes is posted to mainHandler instead of done here. Nothing happens once the activity is
    * finishing or out of the foreground (BaseActivity counts it in from onStart, where the
    * tables are requested).
    */
   private void processBlindPush(final JSONObject blindJson, final String source) {
      if(!this.isFinishing() && this.isInForeground()) {
         try {
            synchronized(this) {
               // A pending wait lasts up to five seconds and then 60 ms more. notifyAll in
               // onDestroy or startActivity ends it early, and then the finishing and foreground
               // checks below stop the work.
               if(this.blindWaitPending) {
                  try {
                     this.wait(5000L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }

                  try {
                     this.wait(60L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
               }

               // ignore pushes meant for another game
               if(!blindJson.getString("gameid").equals(this.currentGame.getName())) {
                  return;
               }

               // Once the two metadata keys are removed, every remaining key is a blind name,
               // which the loop below relies on.
               blindJson.remove("gameid");
               blindJson.remove("is_first_send");
            }

            // wait until the table list stops scrolling
            while(this.tableListScroll.isRecentlyScrolling() && !this.isFinishing() && this.isInForeground()) {
               synchronized(this) {
                  try {
                     this.wait(60L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
               }
            }

            // Checked again because the waits above can outlast onPause or finish.
            if(!this.isFinishing() && this.isInForeground()) {
               this.mainHandler.post(new LobbyShowListRunnable(this));
               Iterator<String> keys = blindJson.keys();

               while(keys.hasNext()) {
                  String blind = keys.next();
                  JSONArray tables = blindJson.getJSONArray(blind);
                  // saveTableCache reads these two structures on another call path, so they are
                  // updated together under pushLock.
                  synchronized(this.pushLock) {
                     if(!this.blindKeys.contains(blind)) {
                        this.blindKeys.add(blind);
                     }

                     this.blindData.put(blind, tables);
                  }
                  Logger.debug("LobbyActivity_3_2_19", "processing blind-----------------------: " + blind + ", " + source);
                  this.pendingRows.clear();
                  RoomListAdapter adapter = (RoomListAdapter)this.sliderGallery.getAdapter();
                  String selectedBlind = adapter.getBlindAt(this.sliderGallery.getSelectedItemPosition());
                  // Gallery position 0 stands for every blind; null tells buildTableView not to
                  // filter by blind.
                  if(selectedBlind.equals(adapter.getBlindAt(0))) {
                     selectedBlind = null;
                  }

                  // One mutable holder, starting as {0, null}, shared by every runnable posted for
                  // this blind.
                  Object[] state = new Object[]{0, null};

                  for(int i = 0; i < tables.length(); ++i) {
                     JSONArray table = tables.getJSONArray(i);
                     this.pendingRows.add(tables.getJSONArray(i));
                     // One runnable per table, run in posting order on the main thread; each gets
                     // the table, its index and the whole array.
                     this.mainHandler.post(new LobbyPagedLoadRunnable(this, state, blind, table, selectedBlind, adapter, tables, i));
                  }
               }
            } else {
               // A push dropped here still clears the wait flag, so the next push does not wait.
               this.blindWaitPending = false;
            }
         } catch (Exception e) {
            Logger.error("LobbyActivity_3_2_19", "processSBI1Push@Error: " + e.getMessage(), e);
         }
      } else {
         this.blindWaitPending = false;
      }
   }

   /**
    * Each code in gameCodes ends with "|". Example: "POKER" becomes "POKER|", which is found, so
    * the result is true; "SICBO" is not in the list and gives false.
    */
   static boolean hasGameCode(String code) {
      return gameCodes.indexOf(code + "|") != -1;
   }

   /**
    * Snapshots the blind order and table JSON under pushLock, then writes them outside the lock.
    * The keys are prefix plus the hash of the game name, and commit writes synchronously. Called
    * from onPause.
    */
   final void saveTableCache() {
      JSONArray keys = new JSONArray();
      String tables;

      synchronized(this.pushLock) {
         for(int i = 0; i < this.blindKeys.size(); ++i) {
            keys.put(this.blindKeys.get(i));
         }

         tables = this.blindData.toString();
      }

      String blindKey = blindCachePrefix + this.currentGame.getName().hashCode();
      this.prefs.edit().putString(blindKey, keys.toString()).commit();
      String tableKey = tableCachePrefix + this.currentGame.getName().hashCode();
      this.prefs.edit().putString(tableKey, tables).commit();
   }

   /**
    * Replays cached tables only when AppConfig.skipCache is off and both cached strings are
    * non-empty. Parsing runs on LobbyCacheLoadThread.
    */
   final void loadTableCache() {
      if(!AppConfig.skipCache) {
         String blindKey = blindCachePrefix + this.currentGame.getName().hashCode();
         final String cachedBlinds = this.prefs.getString(blindKey, "");
         String tableKey = tableCachePrefix + this.currentGame.getName().hashCode();
         final String cachedTables = this.prefs.getString(tableKey, "");
         Logger.debug("LobbyActivity_3_2_19", "onLoadListTableInCache: " + cachedBlinds + ", " + cachedTables);
         if(cachedBlinds.length() > 0 && cachedTables.length() > 0) {
            // Sets the flag under the same monitor that onJsonResponse waits on, and locks the
            // filter button and gallery while the cache loads.
            synchronized(blindCachePrefix) {
               this.loadingFromCache = true;
               this.selectTableButton.setEnabled(false);
               this.sliderGallery.setEnabled(false);
            }

            (new LobbyCacheLoadThread(this, cachedBlinds, cachedTables)).start();
         }
      }
   }

   /**
    * The item is not used; the list is refreshed for currentGame.
    */
   @Override
   public final void startPageItem(LocalizedGame item) {
      Logger.info("LobbyActivity_3_2_19", "enterGame(HomeGalleryItem item)");
      this.refreshRoomList();
   }

   /**
    * Array replies are ignored in this lobby.
    */
   @Override
   public final void onArrayReceived(JSONArray jsonArray) {
   }

   /**
    * The msg argument tags where the JSON came from. For "server" it waits up to five seconds on
    * blindCachePrefix while a cache load is running, so live data is applied after cached data.
    * Any other tag goes straight to processBlindPush.
    */
   @Override
   protected final void onJsonResponse(JSONObject json, String msg) {
      super.onJsonResponse(json, msg);
      Logger.debug("LobbyActivity_3_2_19", "============processSBI1Push================ " + msg);
      if(msg.equals("server")) {
         // let a running cache load finish first
         synchronized(blindCachePrefix) {
            if(this.loadingFromCache) {
               try {
                  blindCachePrefix.wait(5000L);
               } catch (InterruptedException e) {
               }
            }
         }
      }

      this.processBlindPush(json, msg);
   }

   /**
    * On a GAME_RULES reply it stores the first entry of "ok", rereads the rules, and registers a
    * LocalizedGame named after the first rule. It then posts a refresh to the main thread. Any
    * other command is left to the base class.
    */
   @Override
   public final void onSocketMessage(ServerResponse res) throws JSONException {
      super.onSocketMessage(res);
      if(StringUtils.isEqual(Commands.GAME_RULES, res.command)) {
         Logger.info("LobbyActivity_3_2_19", res.command.toString() + " : " + res.data + " : " + (int)res.code + " : " + res.toString());
         Localizer.getInstance().saveGameData(this.currentGame.getName(), res.getJSONArray("ok").getJSONArray(0));
         GameRule[] rules = Localizer.getInstance().getGameRules(this.currentGame.getName());
         LocalizedGame game = new LocalizedGame(this.currentGame.getActivityClass(), rules[0].getName(), this.currentGame.getLocalizedName(), 0);
         Localizer.getInstance().addGame(game);
         this.mainHandler.post(new LobbyRefreshRunnable(this));
      }

   }

   /**
    * Also shows the sale-off badge on the cash panel whenever the flag is set.
    */
   @Override
   protected final void exitAppIf(boolean locked) {
      super.exitAppIf(locked);
      this.cashPanel.setSaleOffVisible(locked);
   }

   /**
    * Also hides the loading dialog, so it never stays up behind a message.
    */
   @Override
   public final void postMessage(String message, int messageState) {
      super.postMessage(message, messageState);
      this.showLoadingDialog(false);
   }

   /**
    * In the "ok" array, index 0 is the game code and index 3 is the table id. SICBO opens with
    * false as the fourth argument and any other game with true. A malformed reply is ignored.
    */
   protected final void handleTableUpdate(ServerResponse res) {
      try {
         JSONArray table = res.getJSONArray("ok");
         String tableId = table.getString(3);
         if(table.getString(0).equals("SICBO")) {
            this.openGameTable(table.getString(0), tableId, -1, false, 2);
         } else {
            this.openGameTable(table.getString(0), tableId, -1, true, 2);
         }
      } catch (JSONException e) {
      }

   }

   /**
    * Looks up all lobby views; onCreate calls it before reading the intent, and it is the first
    * point where currentGame is set.
    */
   @Override
   public final void findViews() {
      super.findViews();
      // Groups from an earlier layout would point at views no longer shown, so they are dropped.
      if(this.tableViewsByKey != null) {
         this.tableViewsByKey.clear();
      }

      this.tabBar = (RelativeLayout)this.findViewById(R.id.tab_lobby);
      ViewUtils.scaleView(this.tabBar);
      // Must run before the game-name check below, since it sets currentGame from the intent
      // extras.
      this.setupGameTabs();
      this.cashPanel.setVipStyle(this.app.isVip());
      this.profilePanel.setVip(Boolean.valueOf(this.app.isVip()), false);
      this.vipButton.setVip(Boolean.valueOf(this.app.isVip()));
      if(this.app.isVip()) {
         this.friendsButton.setBackgroundResource(R.drawable.bg_user_cash_vip_btn);
      }

      View selectPanel = this.findViewById(R.id.panel_select_table);
      ViewUtils.scaleView(selectPanel);
      // -1 is MATCH_PARENT.
      selectPanel.getLayoutParams().width = -1;
      this.playNowButton = this.findViewById(R.id.btn_playnow);
      this.createTableButton = this.findViewById(R.id.btn_create_table);
      this.freeChipButton = this.findViewById(R.id.btn_free_chip);
      this.selectTableButton = (Button)this.findViewById(R.id.btn_select_table);
      this.selectTableButton.getLayoutParams().width = -1;
      this.tableListScroll = (iHorizontalScrollView)this.findViewById(R.id.list_table);
      this.tableListContainer = (LinearLayout)this.findViewById(R.id.scroll_list_table);
      this.buyFollowPanel = this.findViewById(R.id.money_buy_follow_bet);
      this.buyDetailText = (TextView)this.buyFollowPanel.findViewById(R.id.buy_detail);
      this.betDetailText = (TextView)this.buyFollowPanel.findViewById(R.id.bet_detail);
      // Only LIENG, POKER and XITO get the buy label with the "all" suffix.
      if(this.currentGame.getName().equals("LIENG") || this.currentGame.getName().equals("POKER") || this.currentGame.getName().equals("XITO")) {
         this.buyDetailText.setText(this.getString(R.string.buy_money) + this.getString(R.string.lobby_tablestate_all));
      }

      View sliderPanel = this.findViewById(R.id.panel_slider_bar);
      ViewUtils.scaleView(sliderPanel);
      this.sliderGallery = (MGallery)this.findViewById(R.id.lobby_slider_bar);
      this.sliderGallery.setAdapter(new RoomListAdapter(this.getApplicationContext()));
      this.sliderGallery.getViewTreeObserver().addOnGlobalLayoutListener(new LobbyLayoutListener(this));
      View footer = this.findViewById(R.id.footer);
      ((AnimationDrawable)footer.getBackground()).start();
   }

   /**
    * Needs findViews to have run, since every button here is assigned there.
    */
   @Override
   public final void setupListeners() {
      super.setupListeners();
      this.playNowButton.setOnClickListener(new LobbyPlayClickListener(this));
      this.freeChipButton.setOnClickListener(new LobbyFreeChipsClickListener(this));
      this.createTableButton.setOnClickListener(new LobbyCreateTableClickListener(this));
      this.selectTableButton.setOnClickListener(new LobbyFilterClickListener(this));
      this.sliderGallery.setOnItemClickListener(new LobbyItemClickListener(this));
   }

   /**
    * Pull-to-refresh does nothing in this lobby.
    */
   @Override
   protected final void onRefresh() {
   }

   /**
    * Writes the seat, empty and full filters to the preference file "filter_table_" plus the game
    * name, which loadFilterPrefs reads. Called from onDestroy.
    */
   protected final void refreshPanels() {
      SharedPreferences filterPrefs = this.getSharedPreferences("filter_table_" + this.currentGame.getName(), 0);
      SharedPreferences.Editor editor = filterPrefs.edit();
      editor.putInt("flag_filter_seat", this.seatFilterValue);
      editor.putBoolean("flag_filter_table_empty", this.showEmptyTables);
      editor.putBoolean("flag_filter_table_full", this.showFullTables);
      editor.commit();
   }

   /**
    * Reads the game from the intent, loads its rules and lays out one tab per rule. Tab width
    * example: screen space minus 100dp = 600px and margin 10px. Two or fewer rules give (600 + 2 *
    * 10) / 3 = 206px. Four rules give (600 + 3 * 10) / 4 = 157px.
    */
   final void setupGameTabs() {
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         this.currentGame = (LocalizedGame)extras.getSerializable("com.iwin.homegalleryitem.id");
         this.gameRules = Localizer.getInstance().getGameRules(this.currentGame.getName());
         int availableWidth = metrics.widthPixels - (int)TypedValue.applyDimension(1, 100.0F, metrics);
         float tabMargin = Math.abs(this.getResources().getDimension(R.dimen.lobby_tab_margin));
         int tabWidth;
         if(this.gameRules.length <= 2) {
            tabWidth = (int)(((float)availableWidth + tabMargin * 2.0F) / 3.0F);
         } else {
            tabWidth = (int)(((float)availableWidth + tabMargin * (float)(this.gameRules.length - 1)) / (float)this.gameRules.length);
         }

         for(int i = 0; i < this.gameRules.length; ++i) {
            TextView tab = (TextView)this.tabBar.findViewById(this.tabIds[i]);
            // Unselected tabs get the dimmer text color. The selected rule's name replaces the
            // game name, so later requests and preference keys use the rule name.
            if(i != this.selectedRuleIndex) {
               tab.setTextColor(-2130706433);
            } else {
               this.currentGame.setName(this.gameRules[i].getName());
            }

            tab.setOnClickListener(new LobbyGameRuleClickListener(this, i));
            tab.setVisibility(View.VISIBLE);
            tab.setText(this.gameRules[i].getLocalizedName());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tab.getLayoutParams();
            params.width = tabWidth;
            tab.setLayoutParams(params);
         }

         // The selected tab is marked selected and drawn above its neighbours.
         TextView selectedTab = (TextView)this.tabBar.findViewById(this.tabIds[this.selectedRuleIndex]);
         selectedTab.setSelected(true);
         selectedTab.bringToFront();
      }

   }

   /**
    * findViews sets currentGame through setupGameTabs before it reads the game name. The extras
    * are then read again here, and prefs is only assigned at the end, before onStart uses the
    * cache.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.layout_lobby);
      this.findViews();
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         this.currentGame = (LocalizedGame)extras.getSerializable("com.iwin.homegalleryitem.id");
         this.gameRules = Localizer.getInstance().getGameRules(this.currentGame.getName());
         // With one rule, the first tab shows that rule's localized name.
         if(this.gameRules.length == 1) {
            ((TextView)this.tabBar.findViewById(this.tabIds[0])).setText(this.gameRules[0].getLocalizedName());
         }

         if(this.gameRules.length > 0) {
            this.currentGame.setName(this.gameRules[this.selectedRuleIndex].getName());
         }

         Logger.debug("LobbyActivity_3_2_19", "----------------Flurry Log GameRule --------------: game: " + this.currentGame.getLocalizedName() + ", rule: " + this.gameRules[this.selectedRuleIndex].getLocalizedName());
         Map<String, String> eventParams = new HashMap<>();
         eventParams.put(this.currentGame.getLocalizedName(), this.gameRules[this.selectedRuleIndex].getLocalizedName());
         // Logs a Flurry "game" event that maps the localized game name to the chosen rule's
         // localized name.
         FlurryAgent.logEvent("game", eventParams);
         this.loadFilterPrefs();
         this.buyMoneyLabel = this.getString(R.string.buy_money);
         this.dialogShowAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.dialog_show);
         // The rule tabs: the reply (GAME_RULES, onSocketMessage) stores the rules and rebuilds them.
         try {
            ApiClient.loadGameRules(new LobbyDataListener(this), this.currentGame.getName());
         } catch (JSONException e) {
         }
      }

      this.setupListeners();
      // Assigned last in onCreate; saveTableCache and loadTableCache need it, and onStart runs
      // after this.
      this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
   }

   @Override
   protected void onDestroy() {
      // Cancels both timers, then writes the filters. notifyAll wakes any processBlindPush wait on
      // this monitor, so it can see isFinishing and stop.
      super.onDestroy();
      if(this.refreshTimer != null) {
         this.refreshTimer.cancel();
      }

      if(this.autoRefreshTimer != null) {
         this.autoRefreshTimer.cancel();
      }

      this.refreshPanels();
      synchronized(this) {
         this.notifyAll();
      }

      if(this.tableViewsByKey != null) {
         this.tableViewsByKey.clear();
      }

   }

   @Override
   protected void onPause() {
      // Detaches this activity from the shared connection before writing the table cache.
      super.onPause();
      ServerConnection.getInstance().setActivity((BaseActivity)null);
      this.saveTableCache();
   }

   @Override
   protected void onStart() {
      // Reattaches to the connection and hides the list behind the loading view. The cache is
      // replayed first, then fresh tables are requested through startPageItem.
      super.onStart();
      Logger.debug("LobbyActivity_3_2_19", "Check connection: " + ServerConnection.getInstance().isConnected());
      ServerConnection.getInstance().setActivity(this);
      this.tableListScroll.setVisibility(View.GONE);
      this.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
      this.loadTableCache();
      this.startPageItem(this.currentGame);
   }

   /**
    * Defaults are no seat filter (-1) with empty and full tables both shown.
    */
   protected final void loadFilterPrefs() {
      SharedPreferences filterPrefs = this.getSharedPreferences("filter_table_" + this.currentGame.getName(), 0);
      this.seatFilterValue = filterPrefs.getInt("flag_filter_seat", -1);
      this.showEmptyTables = filterPrefs.getBoolean("flag_filter_table_empty", true);
      this.showFullTables = filterPrefs.getBoolean("flag_filter_table_full", true);
   }

   /**
    * The seat filter is added only for games in gameCodes. XAM and XITO get the five-seat option
    * and other listed games the four-seat one; in this branch the flag passed is always true.
    * Empty and full filters are always added, and changes go to LobbyRefreshCallback.
    */
   final void setupFilterPanelWithOptionalSeat() {
      if(hasGameCode(this.currentGame.getName())) {
         this.seatFilter = new LobbyFilterSeatView(this.getApplicationContext());
         if(!this.currentGame.getName().equals("XAM") && !this.currentGame.getName().equals("XITO")) {
            this.seatFilter.showSeat4(hasGameCode(this.currentGame.getName()));
         } else {
            this.seatFilter.showSeat5(hasGameCode(this.currentGame.getName()));
         }

         this.seatFilter.setSeat(this.seatFilterValue);
         this.filterPanel.addFilter(this.seatFilter);
      }

      this.emptyFilter = new LobbyFilterView(this.getApplicationContext());
      this.emptyFilter.setName(this.getString(R.string.lobby_filter_table_empty));
      this.emptyFilter.setFilterSelected(this.showEmptyTables);
      this.filterPanel.addFilter(this.emptyFilter);
      this.fullFilter = new LobbyFilterView(this.getApplicationContext());
      this.fullFilter.setName(this.getString(R.string.lobby_filter_table_full));
      this.fullFilter.setFilterSelected(this.showFullTables);
      this.filterPanel.addFilter(this.fullFilter);
      this.filterPanel.setListener(new LobbyRefreshCallback(this));
   }

   /**
    * Always adds the seat filter with the nine-seat option, plus the empty and full filters;
    * changes go to LobbyResetCallback.
    */
   final void setupFilterPanelWithSeat() {
      this.seatFilter = new LobbyFilterSeatView(this.getApplicationContext());
      this.seatFilter.showSeat9(hasGameCode(this.currentGame.getName()));
      this.seatFilter.setSeat(this.seatFilterValue);
      this.filterPanel.addFilter(this.seatFilter);
      this.emptyFilter = new LobbyFilterView(this.getApplicationContext());
      this.emptyFilter.setName(this.getString(R.string.lobby_filter_table_empty));
      this.emptyFilter.setFilterSelected(this.showEmptyTables);
      this.filterPanel.addFilter(this.emptyFilter);
      this.fullFilter = new LobbyFilterView(this.getApplicationContext());
      this.fullFilter.setName(this.getString(R.string.lobby_filter_table_full));
      this.fullFilter.setFilterSelected(this.showFullTables);
      this.filterPanel.addFilter(this.fullFilter);
      this.filterPanel.setListener(new LobbyResetCallback(this));
   }

   /**
    * Shows the loading dialog and requests tables for the stored selectedRule, with
    * LobbyRoomListener as the receiver; a JSON error is swallowed.
    */
   final void requestLobbyInfo() {
      try {
         this.showLoadingDialog(true);
         ApiClient.requestTables(new LobbyRoomListener(this), this.currentGame.getName(), this.selectedRule);
      } catch (JSONException e) {
      }

   }

   /**
    * Hides the loading dialog before leaving. notifyAll then releases any processBlindPush waiting
    * on this activity.
    */
   @Override
   public void startActivity(Intent intent) {
      this.showLoadingDialog(false);
      super.startActivity(intent);
      synchronized(this) {
         this.notifyAll();
      }
   }

   /**
    * Clears the list and restarts the request for the blind selected in the gallery. Position 0
    * becomes "", which asks for every blind.
    */
   protected final void refreshRoomList() {
      RoomListAdapter adapter = (RoomListAdapter)this.sliderGallery.getAdapter();
      String blind = adapter.getBlindAt(this.sliderGallery.getSelectedItemPosition());
      if(blind.equals(adapter.getBlindAt(0))) {
         blind = "";
      }

      // Removing views and clearing the group map together lets buildTableView recreate groups
      // from scratch.
      this.tableListContainer.removeAllViews();
      this.tableViewsByKey.clear();
      this.tableListScroll.scrollTo(0, 0);
      this.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
      this.selectedRule = blind;
      this.selectTableButton.setEnabled(false);
      this.sliderGallery.setEnabled(false);
      // The filter button and gallery stay disabled for 600 ms, until LobbyEnableButtonsRunnable
      // runs.
      this.mainHandler.postDelayed(new LobbyEnableButtonsRunnable(this), 600L);
      Logger.info("LobbyActivity_3_2_19", "updateRoomList");

      try {
         // The previous listener is removed from the connection first, so replies to the old
         // request stop arriving.
         if(this.sessionListener != null) {
            ServerConnection.getInstance().removeListener(this.sessionListener);
         }

         this.sessionListener = new LobbyDataListener(this);
         ApiClient.requestTables(this.sessionListener, this.currentGame.getName(), blind);
      } catch (JSONException e) {
         Logger.error(this.getClass().getName(), "Error@updateRoomList:" + e.getMessage(), e);
      }

   }

   /**
    * True for exactly eight game names: PHOM, TIENLEN_NAM, TIENLEN_BAC, TLMN_DEMLA, TLMB_DEMLA,
    * XAM, MAUBINH and BIG2.
    */
   final boolean isCardGameWithBetRule() {
      return !this.currentGame.getName().equals("PHOM") && !this.currentGame.getName().equals("TIENLEN_NAM") && !this.currentGame.getName().equals("TIENLEN_BAC") && !this.currentGame.getName().equals("TLMN_DEMLA") && !this.currentGame.getName().equals("TLMB_DEMLA") && !this.currentGame.getName().equals("XAM") && !this.currentGame.getName().equals("MAUBINH") && !this.currentGame.getName().equals("BIG2")?false:true;
   }

   /**
    * True for exactly four game names: XOCDIA, MAUBINH3, SICBO and BAUCUA.
    */
   final boolean isSpecialDiceGame() {
      return !this.currentGame.getName().equals("XOCDIA") && !this.currentGame.getName().equals("MAUBINH3") && !this.currentGame.getName().equals("SICBO") && !this.currentGame.getName().equals("BAUCUA")?false:true;
   }

   @Override
   public final void registerSessionListener() {
      super.registerSessionListener();
      // The update is posted so that it runs on the main thread after registration returns.
      this.mainHandler.post(new LobbyUpdateRunnable(this));
   }

   static {
      // Each prefix is "ib_", then the hash of a fixed string, then "_"; save and load add the
      // game-name hash after it.
      tableCachePrefix = new StringBuilder("ib_").append("ib_game_table_3.2.19".hashCode()).append("_").toString();
      blindCachePrefix = new StringBuilder("ib_").append("ib_game_blind_3.2.19".hashCode()).append("_").toString();
      // Every code is followed by "|", so hasGameCode can search for code plus "|".
      gameCodes = new StringBuffer("LIENG|POKER|TIENLEN_BAC|TLMB_DEMLA|TIENLEN_NAM|TLMN_DEMLA|MAUBINH|BIG2|XAM|PHOM|XITO|").toString();
   }
}
