package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.games.data.GameIntentFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.server.Table;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.sound.SoundManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen and the lobby, from the start (saved account → HomeActivity) against the
 * in-process stand-in game server: the tiles, the game folder, the lobby's tables, filters, bet
 * slider, refresh and play now, and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLobbyTest extends HomeTestBase {

    /** The lobbies opened, destroyed after each test so that none stays registered for pushes. */
    private final List<ActivityController<LobbyActivity_3_2_19>> lobbies = new ArrayList<ActivityController<LobbyActivity_3_2_19>>();

    @After
    @Override
    public void tearDown() {
        for (ActivityController<LobbyActivity_3_2_19> lobby : lobbies) {
            if (!lobby.get().isDestroyed()) lobby.pause().stop().destroy();
        }
        super.tearDown();
        AppConfig2.language = "vi";
    }

    @Test
    public void homeTilesComeFromTheLoginsGameList() throws Exception {
        HomeActivity home = home();
        assertEquals("[Sòng bài, Cá cược, Sự kiện, Xổ số, Xếp hạng, Diễn đàn]", tileWords(home).toString());
    }

    @Test
    public void cardGameOfTheFolderOpensItsLobbyWithTheServersTables() throws Exception {
        LobbyActivity_3_2_19 lobby = lobby(home(), "Sòng bài", "Sâm").get();
        assertEquals("XAM", lobby.currentGame.getName());
        assertEquals("[100 0/5, 500 0/5, 1000 0/5, 5000 0/5]", tables(lobby).toString());
    }

    @Test
    public void pokerOfTheFolderOpensItsLobbyAndATableThatDeals() throws Exception {
        LobbyActivity_3_2_19 lobby = lobby(home(), "Sòng bài", "Poker").get();
        assertEquals("[100 0/9, 500 0/9, 1000 0/9, 5000 0/9]", tables(lobby).toString());
        Table table = server.tables.of("POKER").get(0);
        lobby.tableListContainer.findViewWithTag(table.id).performClick();
        com.ixnevan.games.GameActivity game = (com.ixnevan.games.GameActivity) StartHelper.next(lobby);
        // the lobby's table is watched first; the seat button sits the player
        View sit = game.findViewById(R.id.btn_seat_order);
        assertTrue(StartHelper.idleUntil(() -> sit.isShown(), 10000));
        sit.performClick();
        assertTrue(StartHelper.idleUntil(() -> StartHelper.buyDialog() != null, 10000));
        StartHelper.buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();
        // a lone player gets one of the server's own for company, and the round deals two cards each
        assertTrue(StartHelper.idleUntil(() -> StartHelper.cards(game, "lan88") == 2, 20000));
    }

    @Test
    public void ruleTabAsksFirstThenListsThatRulesTables() throws Exception {
        LobbyActivity_3_2_19 lobby = lobby(home(), "Sòng bài", "Tiến lên miền Nam").get();
        TextView rule = (TextView) lobby.findViewById(R.id.rule1);
        assertTrue(StartHelper.idleUntil(() -> rule.isShown() && rule.getText().toString().equals("Đếm lá"), 3000));
        rule.performClick();
        StartHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_default_positivebutton).performClick();
        assertEquals("TLMN_DEMLA", lobby.currentGame.getName());
        assertTrue(StartHelper.idleUntil(() -> tables(lobby).toString().equals("[100 0/4, 500 0/4, 1000 0/4, 5000 0/4]"), 5000));
        // a table of the rule is titled by the name the server gave the rule, as its tab shows it
        Table table = server.tables.of("TLMN_DEMLA").get(0);
        lobby.tableListContainer.findViewWithTag(table.id).performClick();
        Activity game = StartHelper.next(lobby);
        TextView title = (TextView) game.findViewById(R.id.game_table_info);
        assertTrue(title.getText().toString(), StartHelper.idleUntil(() -> title.getText().toString().equals("Đếm lá: 100"), 10000));
    }

    @Test
    public void folderShowsPagesOfTenAndOpensWebAndExternalEntries() throws Exception {
        HomeActivity home = home();
        openTile(home, "Sòng bài");
        assertTrue(StartHelper.idleUntil(() -> ((android.support.v4.view.ViewPager) home.gameListView.findViewById(R.id.pager_panel)).getAdapter().getCount() == 2, 3000));
        home.gameListView.hide();
        StartHelper.idleUntil(() -> !home.gameListView.isAttachedToParent(), 3000);

        openTile(home, "Sự kiện");
        pick(home, "Vòng quay may mắn");
        Intent web = nextStarted(home);
        assertEquals(ForumActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("com.ixnevan.us.web_url");
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getHttpPort() + "/services/event/wheel.php?"));
        assertTrue(url, url.contains("&session="));

        openTile(home, "Sự kiện");
        pick(home, "Cò quay");
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.roulette", store.getDataString());
    }

    @Test
    public void filtersBySeatsAndEmptyTablesAreSavedPerRule() throws Exception {
        ActivityController<LobbyActivity_3_2_19> controller = lobby(home(), "Sòng bài", "Sâm");
        LobbyActivity_3_2_19 lobby = controller.get();
        lobby.selectTableButton.performClick();
        lobby.seatFilter.findViewById(R.id.seat_solo).performClick();
        lobby.filterPanel.dismiss();
        StartHelper.idleUntil(() -> false, 1500);
        assertEquals("[]", tables(lobby).toString());
        assertFalse(lobby.selectTableButton.isSelected());

        lobby.selectTableButton.performClick();
        lobby.seatFilter.findViewById(R.id.seat_5).performClick();
        lobby.filterPanel.dismiss();
        assertTrue(StartHelper.idleUntil(() -> tables(lobby).size() == 4, 5000));

        lobby.selectTableButton.performClick();
        lobby.emptyFilter.performClick();
        lobby.filterPanel.dismiss();
        StartHelper.idleUntil(() -> false, 1500);
        assertEquals("[]", tables(lobby).toString());
        controller.pause().stop().destroy();
        assertEquals(5, lobby.getSharedPreferences("filter_table_XAM", 0).getInt("flag_filter_seat", -1));
        assertFalse(lobby.getSharedPreferences("filter_table_XAM", 0).getBoolean("flag_filter_table_empty", true));
    }

    @Test
    public void betSliderListsOneBlindAndRefreshShowsTheServersChange() throws Exception {
        LobbyActivity_3_2_19 lobby = lobby(home(), "Sòng bài", "Sâm").get();
        Table table = server.tables.of("XAM").get(1);
        table.locked = true;
        lobby.sliderGallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(StartHelper.idleUntil(() -> tables(lobby).toString().equals("[500 0/5 locked]"), 5000));
        assertEquals("500", lobby.betDetailText.getText().toString());
    }

    @Test
    public void playNowOpensTheTableTheServerPicks() throws Exception {
        LobbyActivity_3_2_19 lobby = lobby(home(), "Sòng bài", "Sâm").get();
        String tableId = server.tables.of("XAM").get(0).id;
        lobby.playNowButton.performClick();
        StartHelper.idleUntil(() -> lobby.playNowButton.isEnabled(), 5000);
        Intent expected = GameIntentFactory.createIntent("XAM", lobby);
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals(expected.getComponent(), started.getComponent());
        GameState state = (GameState) started.getSerializableExtra("com.iwin.games.data.tabledata.id");
        assertEquals(tableId, state.tableId);
        assertTrue(started.getBooleanExtra("com.iwin.games.data.toplay.id", false));
        assertEquals(2, started.getIntExtra("com.iwin.games.data.jointype.id", -1));
    }

    @Test
    public void settingsSwitchSoundVibrationAndTheLanguageOfHome() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_base_setting).performClick();
        PreferencesActivity settings = (PreferencesActivity) StartHelper.next(home);
        settings.soundCheck.performClick();
        settings.vibrateCheck.performClick();
        assertFalse(SoundManager.getInstance(home).isSoundEnabled());
        assertFalse(SoundManager.getInstance(home).isVibrationEnabled());

        settings.findViewById(R.id.lang_eng).performClick();
        assertTrue(StartHelper.idleUntil(() -> tileWords(home).contains("Card games"), 3000));
        assertEquals("en", StartHelper.prefs().getString(home.getString(R.string.pref_lang), ""));
    }

    // ---- the rules the lobby rests on ----

    @Test
    public void tableFilterKeepsSeatsEmptyFullAndBlindApartAndDimsFullTables() throws Exception {
        LobbyActivity_3_2_19 lobby = lobby(home(), "Sòng bài", "Sâm").get();
        com.ixnevan.customviews.adapter.lobby.RoomListAdapter adapter =
            new com.ixnevan.customviews.adapter.lobby.RoomListAdapter(lobby);
        JSONArray empty = new JSONArray("[\"7\",\"7\",[0,5],false]");
        JSONArray full = new JSONArray("[\"8\",\"8\",[5,5],true]");
        assertNull(lobby.buildTableView("100", empty, 0, 4, true, true, null, adapter));
        assertNull(lobby.buildTableView("100", empty, 0, -1, false, true, null, adapter));
        assertNull(lobby.buildTableView("100", full, 0, -1, true, false, null, adapter));
        assertNull(lobby.buildTableView("100", full, 0, 5, true, true, "500", adapter));
        View shown = lobby.buildTableView("100", full, 0, 5, false, true, "100", adapter);
        assertEquals(0.6f, ((android.widget.ImageView) shown.findViewById(R.id.bg_table)).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.lock_state).getVisibility());
        assertEquals("100", adapter.getBlindAt(1));
    }

    @Test
    public void lobbyShowsItsCachedTablesOnReturnBeforeTheServerAnswers() throws Exception {
        ActivityController<LobbyActivity_3_2_19> first = lobby(home(), "Sòng bài", "Sâm");
        first.pause().stop().destroy();
        server.stop();
        server = null;
        ActivityController<LobbyActivity_3_2_19> back = Robolectric.buildActivity(LobbyActivity_3_2_19.class, first.get().getIntent());
        lobbies.add(back);
        LobbyActivity_3_2_19 again = back.setup().get();
        assertTrue(StartHelper.idleUntil(() -> tables(again).size() == 4, 5000));
    }

    // ---- helpers ----

    /** From home: the tile with this word, then the folder entry with this name; its lobby up. */
    private ActivityController<LobbyActivity_3_2_19> lobby(HomeActivity home, String tile, String game) {
        openTile(home, tile);
        pick(home, game);
        Intent intent = nextStarted(home);
        assertEquals(LobbyActivity_3_2_19.class.getName(), intent.getComponent().getClassName());
        ActivityController<LobbyActivity_3_2_19> lobby = Robolectric.buildActivity(LobbyActivity_3_2_19.class, intent).setup();
        lobbies.add(lobby);
        assertTrue(StartHelper.idleUntil(() -> tables(lobby.get()).size() == 4, 5000));
        return lobby;
    }

    private static List<String> tileWords(HomeActivity home) {
        List<String> words = new ArrayList<String>();
        ViewGroup list = (ViewGroup) home.findViewById(R.id.gamelist_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.homegalleryitem_title)).getText().toString());
        }
        return words;
    }

    private static void openTile(HomeActivity home, String word) {
        ViewGroup list = (ViewGroup) home.findViewById(R.id.gamelist_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.homegalleryitem_title)).getText().toString().equals(word)) {
                tile.findViewById(R.id.homegalleryitem_icon).performClick();
                StartHelper.idleUntil(() -> home.gameListView != null && home.gameListView.isAttachedToParent(), 3000);
                return;
            }
        }
        throw new AssertionError("no tile " + word + " in " + tileWords(home));
    }

    /** Taps the folder's entry with this name once it is listed. */
    private static void pick(HomeActivity home, String name) {
        ArrayList<View> found = new ArrayList<View>();
        StartHelper.idleUntil(() -> {
            found.clear();
            home.gameListView.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 3000);
        assertFalse("no " + name + " in the folder", found.isEmpty());
        ((View) found.get(0).getParent()).performClick();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = {null};
        StartHelper.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 3000);
        assertNotNull(next[0]);
        return next[0];
    }

    /** The lobby's tables: "blind seated/capacity[ locked]", each table once (a filler repeats one). */
    private static List<String> tables(LobbyActivity_3_2_19 lobby) {
        java.util.Map<String, String> tables = new java.util.LinkedHashMap<String, String>();
        ViewGroup list = lobby.tableListContainer;
        for (int g = 0; g < list.getChildCount(); g++) {
            if (!(list.getChildAt(g) instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) list.getChildAt(g);
            for (int i = 0; i < group.getChildCount(); i++) {
                View tile = group.getChildAt(i);
                tables.put(String.valueOf(tile.getTag()).replace("@suf", ""),
                        ((TextView) tile.findViewById(R.id.lobby_table_bet)).getText() + " "
                        + ((TextView) tile.findViewById(R.id.seat_state)).getText()
                        + (tile.findViewById(R.id.lock_state).getVisibility() == View.VISIBLE ? " locked" : ""));
            }
        }
        return new ArrayList<String>(tables.values());
    }
}
