package com.ixnevan.games;

import static com.ixnevan.StartHelper.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixnevan.StartHelper;
import com.ixnevan.games.football2014.FootballActivity;
import com.ixnevan.games.football2014.MatchActivity;
import com.ixnevan.games.football2014.MatchBetActivity;
import com.ixnevan.games.football2014.StatisticActivity;
import com.ixnevan.server.GameServer;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Football 2014 against the in-process stand-in: the FOOTBALL entry's screen lists the matches, a
 * match's bet kinds open the bet form, a bet takes chips, is paid by the result and shows up in
 * the statistics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class FootballTest {

    private static final long CHIPS = 100000;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
    }

    @Test
    public void aBetOnTodaysMatchTakesChipsAndShowsInTheStatistics() throws Exception {
        FootballActivity football = openFootball();
        ExpandableListView list = (ExpandableListView) football.findViewById(R.id.elistview);
        assertTrue(StartHelper.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        assertTrue(text(football.findViewById(R.id.tab_today)).endsWith("(3)"));

        // today: World Cup 2014 (Mexico - Cameroon, Spain - Netherlands), V-League
        football.findViewById(R.id.tab_today).performClick();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        MatchActivity match = (MatchActivity) StartHelper.next(football);
        assertNotNull(match);
        View handicap = match.findViewById(R.id.cuoc_chap);
        assertTrue(StartHelper.idleUntil(() -> handicap.getVisibility() == View.VISIBLE, 10000));
        assertTrue(StartHelper.visibleTexts(match).contains("Mexico (0:0.5)"));
        assertEquals(View.VISIBLE, match.findViewById(R.id.cuoc_ty_so).getVisibility());

        handicap.findViewById(R.id.slot1).performClick();
        MatchBetActivity form = (MatchBetActivity) StartHelper.next(match);
        assertNotNull(form);
        assertTrue(StartHelper.visibleTexts(form).contains("Mexico | - 0.5 | " + form.getString(R.string.football_1_an, "0.95")));

        // under the minimum: refused on the form, nothing asked
        ((EditText) form.findViewById(R.id.money_bet_input)).setText("500");
        form.findViewById(R.id.action_bet).performClick();
        assertTrue(StartHelper.idleUntil(() -> dialogShows(form.getString(R.string.football_alert_bet_money_less_than_min, "1.000")), 5000));
        assertEquals(CHIPS, server.getChips("lan88"));

        ((EditText) form.findViewById(R.id.money_bet_input)).setText("20000");
        assertEquals("19.000", text(form.findViewById(R.id.earn_value)));
        form.findViewById(R.id.action_bet).performClick();
        assertTrue(StartHelper.idleUntil(() -> dialogShows("Đặt cược thành công. Số dư: 80.000 xu"), 10000));
        assertEquals(CHIPS - 20000, server.getChips("lan88"));
        assertEquals(CHIPS - 20000, ((MyApplication) form.getApplication()).getUserInfo().timestamp);

        // Mexico 2-0: the handicap of 0.5 is covered, the stake and 0.95 of it come back
        server.football.settle("102", 2, 0);
        assertEquals(CHIPS - 20000 + 20000 + 19000, server.getChips("lan88"));

        football.findViewById(R.id.btn_statistics).performClick();
        StatisticActivity statistics = (StatisticActivity) StartHelper.next(football);
        assertNotNull(statistics);
        ListView history = (ListView) statistics.findViewById(R.id.football_statistic_list);
        assertTrue(StartHelper.idleUntil(() -> history.getAdapter().getCount() == 1, 10000));
        View row = history.getAdapter().getView(0, null, history);
        assertTrue(text(row.findViewById(R.id.statistic_title)).endsWith("Mexico - Cameroon"));
        assertEquals(statistics.getString(R.string.football_statistic_won, "19.000"), text(row.findViewById(R.id.statistic_result)));

        statistics.findViewById(R.id.football_statistic_top_btn).performClick();
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("lan88", text(history.getAdapter().getView(0, null, history).findViewById(R.id.statistic_title)));
    }

    @Test
    public void aBetOverTheBalanceShowsTheServersMessage() throws Exception {
        FootballActivity football = openFootball();
        ExpandableListView list = (ExpandableListView) football.findViewById(R.id.elistview);
        assertTrue(StartHelper.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        football.findViewById(R.id.tab_today).performClick();
        list.collapseGroup(0);
        list.expandGroup(1);
        list.performItemClick(null, 2, 0);
        MatchActivity match = (MatchActivity) StartHelper.next(football);
        View oneXTwo = match.findViewById(R.id.cuoc_chau_au);
        assertTrue(StartHelper.idleUntil(() -> oneXTwo.getVisibility() == View.VISIBLE, 10000));
        // the V-League match offers no correct score
        assertEquals(View.GONE, match.findViewById(R.id.cuoc_ty_so).getVisibility());
        oneXTwo.findViewById(R.id.slot2).performClick();
        MatchBetActivity form = (MatchBetActivity) StartHelper.next(match);

        ((EditText) form.findViewById(R.id.money_bet_input)).setText(String.valueOf(CHIPS + 1));
        form.findViewById(R.id.action_bet).performClick();
        assertTrue(StartHelper.idleUntil(() -> dialogShows("Bạn không đủ xu"), 10000));
        assertEquals(CHIPS, server.getChips("lan88"));
    }

    /** Logs in from the launcher, then opens football from the game folder's FOOTBALL entry. */
    private FootballActivity openFootball() {
        HomeActivity home = StartHelper.home("lan88");
        // the Cá cược tile opens the game folder; its FOOTBALL entry starts the football screen
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.gamelist_list);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (text(tile.findViewById(R.id.homegalleryitem_title)).equals("Cá cược")) {
                tile.findViewById(R.id.homegalleryitem_icon).performClick();
            }
        }
        ArrayList<View> entries = new ArrayList<View>();
        assertTrue(StartHelper.idleUntil(() -> {
            entries.clear();
            View folder = folder(home);
            if (folder != null) folder.findViewsWithText(entries, "Bóng đá 2014", View.FIND_VIEWS_WITH_TEXT);
            return !entries.isEmpty();
        }, 5000));
        ((View) entries.get(0).getParent()).performClick();
        Activity[] football = {null};
        assertTrue(StartHelper.idleUntil(() -> (football[0] = StartHelper.next(home)) != null, 5000));
        return (FootballActivity) football[0];
    }

    /** The home screen's game folder (HomeActivity.gameListView), once it is open. */
    private static View folder(HomeActivity home) {
        try {
            java.lang.reflect.Field field = HomeActivity.class.getDeclaredField("gameListView");
            field.setAccessible(true);
            return (View) field.get(home);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
