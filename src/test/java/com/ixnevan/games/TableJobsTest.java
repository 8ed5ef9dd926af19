package com.ixnevan.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.object.ChatEntry;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * What every card table does, at the Tien Len table: opened from the lobby, another player sits,
 * chat both ways, a gift, stand up, watch and then sit, leave and go home by the back menu, change table, join again after a dropped link, chips bought
 * in game; against the in-process stand-in server, with a second player on a plain link
 * (TableClient).
 */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {
    private static final String GAME = "TIENLEN_NAM";

    private GameServer server;
    private TableClient other;
    private Table table;

    @Before
    public void setUp() throws Exception {
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", 1000000);
        server.addUser("minh77", "secret2", 500000);
        table = server.tables.of(GAME).get(0);
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
        StartHelper.disconnect();
        server.stop();
    }

    // ---- the jobs ----

    @Test
    public void openingFromTheLobbySeatsThePlayer() throws Exception {
        GameActivity game = openTable();
        assertTrue(table.player("lan88").isSeated());
        assertEquals(table.id, game.tableId);
        assertTrue(StartHelper.idleUntil(() -> game.seats.containsKey("lan88"), 5000));
    }

    @Test
    public void anotherPlayerSittingShowsAndChatGoesBothWays() throws Exception {
        GameActivity game = openTable();
        other = sitOther();
        assertTrue(StartHelper.idleUntil(() -> game.seats.containsKey("minh77"), 5000));

        game.sendChatMessage("xin chào");
        TableClient.Message chat = other.push(Commands.MESSAGE, 5000);
        assertNotNull(chat);
        assertEquals("[\"lan88\",\"xin chào\"]", chat.body);

        other.request(Commands.MESSAGE, 1, new JSONArray().put("chào bạn"));
        assertTrue(StartHelper.idleUntil(() -> said(game, "minh77", "chào bạn"), 5000));
    }

    @Test
    public void aGiftFromTheOtherPlayerReachesTheTable() throws Exception {
        GameActivity game = openTable();
        other = sitOther();
        JSONObject reply = other.request(Commands.PURCHASE, 1, new JSONArray().put("101").put(new JSONArray().put("lan88")));
        assertEquals(499000, reply.getJSONArray("ok").getLong(0));
        // the gift flies from the giver's seat to the receiver's before it stays there
        assertTrue(idleWithClockUntil(() -> game.seats.containsKey("lan88")
                                            && game.seats.get("lan88").giftItem != null, 5000));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the back menu's rows on one line, on screen
    public void standingUpKeepsWatching() throws Exception {
        GameActivity game = openTable();
        other = sitOther();
        pick(game, R.string.backmenu_standup);
        TableClient.Message update = other.push(Commands.EVENT_GAME_UPDATE, 5000);
        assertNotNull(update);
        assertFalse(update.body.contains("lan88"));
        assertFalse(table.player("lan88").isSeated());
        assertTrue(StartHelper.idleUntil(() -> game.seats.containsKey("minh77"), 5000));
    }

    @Test
    public void watchingShowsTheSeatedAndAFreeSeatTappedSits() throws Exception {
        other = sitOther();
        // a table tapped in the lobby, or "Vào bàn" on a friend or in the leaderboard, is watched
        HomeActivity home = StartHelper.home("lan88");
        home.openGameTable(GAME, table.id, -1, false, 0);
        GameActivity game = (GameActivity) StartHelper.next(home);
        assertNotNull(game);
        assertTrue(StartHelper.idleUntil(() -> game.isLoaded && game.seats.containsKey("minh77"), 10000));
        assertFalse(game.seats.containsKey("lan88"));
        assertFalse(table.player("lan88").isSeated());
        // the watcher sees the table change
        other.request(Commands.TABLE_COMMAND, 3, new JSONArray());
        assertTrue(StartHelper.idleUntil(() -> !game.seats.containsKey("minh77"), 5000));

        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        free.getChildAt(0).performClick();
        assertTrue(StartHelper.idleUntil(() -> game.seats.containsKey("lan88"), 5000));
        assertTrue(table.player("lan88").isSeated());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the back menu's rows on one line, on screen
    public void leavingByTheBackMenuFreesTheSeatAndClosesTheTable() throws Exception {
        GameActivity game = openTable();
        other = sitOther();
        // "leave table" asks first, since the player is seated
        leaveBy(game, R.string.backmenu_leave_table);
        TableClient.Message update = other.push(Commands.EVENT_GAME_UPDATE, 5000);
        assertNotNull(update);
        assertFalse(update.body.contains("lan88"));
    }

    @Test
    public void goingHomeByTheBackMenuFreesTheSeatAndOpensHome() throws Exception {
        GameActivity game = openTable();
        leaveBy(game, R.string.backmenu_to_home);
        Intent home = shadowOf(game).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void changingTableMovesThePlayer() throws Exception {
        GameActivity game = openTable();
        Table next = server.tables.of(GAME).get(1);
        Intent change = new Intent().putExtra("gameId", GAME).putExtra("tableId", next.id);
        game.onActivityResult(1, Activity.RESULT_OK, change);
        assertTrue(StartHelper.idleUntil(() -> next.id.equals(game.tableId), 5000));
        assertTrue(next.player("lan88").isSeated());
        assertEquals(null, table.player("lan88"));
    }

    @Test
    public void theReconnectJoinFindsTheSeatKept() throws Exception {
        GameActivity game = openTable();
        int seat = table.player("lan88").seat;
        // after a dropped link the table is joined again (ReconnectJoinTableCallback)
        game.isLoaded = false;
        game.onTableChanged(GAME, table.id, false);
        assertTrue(StartHelper.idleUntil(() -> game.isLoaded, 5000));
        assertEquals(seat, table.player("lan88").seat);
        assertTrue(game.seats.containsKey("lan88"));
    }

    @Test
    public void chipsBoughtInGameRefreshTheBalance() throws Exception {
        GameActivity game = openTable();
        server.setChips("lan88", 1250000);
        game.onActivityResult(10000, Activity.RESULT_OK, new Intent());
        MyApplication app = (MyApplication) game.getApplication();
        assertTrue(StartHelper.idleUntil(() -> app.getUserInfo().timestamp == 1250000, 5000));
    }

    // ---- what the jobs rest on ----

    @Test
    public void aTakenSeatIsRefusedAndThePlayerKeepsWatching() throws Exception {
        other = sitOther();
        int taken = table.player("minh77").seat;
        JSONObject own = new TableClient(server, "lan88", "secret1").request(Commands.TABLE_COMMAND, 0,
            new JSONArray().put(GAME).put(table.id).put(taken).put(0));
        assertTrue(own.has("error_code"));
        assertEquals("minh77", table.seats[taken].name());
    }

    @Test
    public void aLockedTableTakesNoNewcomers() throws Exception {
        other = sitOther();
        other.request(Commands.TABLE_COMMAND, 4, new JSONArray().put(table.id).put(true));
        TableClient lan = new TableClient(server, "lan88", "secret1");
        JSONObject refused = lan.request(Commands.TABLE_COMMAND, 0, new JSONArray().put(GAME).put(table.id).put(-1).put(0));
        lan.close();
        assertTrue(refused.has("error_code"));
        assertEquals(null, table.player("lan88"));
    }

    // ---- helpers ----

    /** Logs the app in and opens the table from the home screen, as the lobby does. */
    private GameActivity openTable() {
        HomeActivity home = StartHelper.home("lan88");
        home.openGameTable(GAME, table.id, -1, true, 0);
        GameActivity game = (GameActivity) StartHelper.next(home);
        assertNotNull(game);
        assertTrue(StartHelper.idleUntil(() -> table.player("lan88") != null && game.isLoaded, 10000));
        return game;
    }

    /** Picks the back menu's item, confirms leaving, and waits for the table to close with the seat freed. */
    private void leaveBy(GameActivity game, int label) {
        pick(game, label);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        new LeaveConfirmListener(game).onClick(confirm, DialogInterface.BUTTON_POSITIVE);
        assertTrue(StartHelper.idleUntil(game::isFinishing, 5000));
        assertEquals(null, table.player("lan88"));
    }

    /**
     * Opens the back menu with the table's back button, checks that each row reads on one line and
     * the whole menu lies on the table's screen, and picks the item with this label.
     */
    private static void pick(GameActivity game, int label) {
        game.findViewById(R.id.buttonBack).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the back menu does not show", menu);
        assertTrue(menu.isShowing());
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertTrue(StartHelper.idleUntil(rows::isLaidOut, 3000));
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            assertEquals(row.getText() + " wraps", 1, row.getLineCount());
        }
        int[] at = new int[2];
        rows.getLocationOnScreen(at);
        Rect shown = new Rect(at[0], at[1], at[0] + rows.getWidth(), at[1] + rows.getHeight());
        assertTrue(shown.toString(), StartHelper.rect(game.getWindow().getDecorView()).contains(shown));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(StringUtils.getString(game, label))) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        fail("no " + StringUtils.getString(game, label) + " in the back menu");
    }

    /** The second player, seated at the same table. */
    private TableClient sitOther() throws Exception {
        TableClient client = new TableClient(server, "minh77", "secret2");
        JSONObject reply = client.request(Commands.TABLE_COMMAND, 0, new JSONArray().put(GAME).put(table.id).put(-1).put(0));
        assertTrue(reply.toString(), reply.has("ok"));
        return client;
    }

    private static boolean said(GameActivity game, String name, String text) {
        for (ChatEntry entry : game.chatController.getMessages()) {
            if (name.equals(entry.sender) && text.equals(entry.message)) return true;
        }
        return false;
    }

    /** Idles the main looper, moving its clock on so animations end, until the condition holds. */
    private static boolean idleWithClockUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        return true;
    }
}
