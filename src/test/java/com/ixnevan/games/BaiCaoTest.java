package com.ixnevan.games;

import static com.ixnevan.StartHelper.buyDialog;
import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.BaiCaoActivity;
import com.ixnevan.games.songbai.BaiToActivity;
import com.ixnevan.games.songbai.ChuongActivity;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.object.Card;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Bai Cao from the lobby's open-table path against the in-process stand-in game server: the user
 * bets against a banker on a plain link (TableClient), the cards are dealt and opened, and the
 * banker settles by the cards' points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BaiCaoTest {

    private static final long CHIPS = 1000000;
    private static final String USER = "lan88";
    private static final String BANKER = "minh77";
    private static final String[] TIMES = {"turn", "wait", "start", "street", "result"};
    /** The bet steps, and the boxes with selling the bank. */
    private static final int[] STEPS = {R.id.minus20, R.id.minus10, R.id.minus5, R.id.add5, R.id.add10, R.id.add20};
    private static final int[] OPTIONS = {R.id.cuoc10, R.id.baohiem, R.id.banchuong};
    private GameServer server;
    private TableClient banker;

    @Before
    public void setUp() throws Exception {
        // bets open 6 s, no company from the server, and no next round while the result is checked
        for (String time : TIMES) {
            System.setProperty("gameserver.betting." + time, time.equals("turn") ? "6000"
                : time.equals("start") || time.equals("street") ? "300" : "60000");
        }
        server = StartHelper.startServer();
        server.addUser(USER, "secret1", CHIPS);
        server.addUser(BANKER, "secret2", CHIPS);
    }

    @After
    public void tearDown() {
        if (banker != null) banker.close();
        StartHelper.disconnect();
        server.stop();
        for (String time : TIMES) System.clearProperty("gameserver.betting." + time);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the labels read whole
    public void aBetIsDealtOpenedAndSettledWithTheBanker() throws Exception {
        // the banker takes the first seat and brings chips before the user comes
        Table table = server.tables.of("BAICAO").get(0);
        banker = new TableClient(server, BANKER, "secret2");
        assertTrue(banker.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("BAICAO").put(table.id).put(0).put(0)).has("ok"));
        assertTrue(banker.request(Commands.PLAY_COMMAND, 1, new JSONArray().put("BAICAO").put(5000)).has("ok"));

        BaiCaoActivity game = StartHelper.openTable(USER, "BAICAO", table.id, 0);
        assertTrue(idle(() -> buyDialog() != null, 15000));
        buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();

        // the bets open at one bet; the user adds two more with the controls
        View add = game.findViewById(R.id.add10);
        assertTrue(idle(() -> add.getVisibility() == View.VISIBLE && add.isEnabled(), 15000));
        // the steps lie beside the user's place, whose name and cash read whole; the title's stake clear
        // of the top places (the steps' row lay over the place, the title under a free place)
        assertOwnPlaceClear(game, STEPS);
        assertTitleClear(game);
        add.performClick();
        assertTrue(idle(() -> ownBet(game) == 300, 5000));
        assertEquals("Nhà cái không đặt cược", banker.request(Commands.PLAY_COMMAND, 2,
            new JSONArray().put("BAICAO").put(100)).optString("msg"));
        assertEquals("+200", ((com.ixnevan.customviews.ButtonProgress) add).textView.getText().toString());

        // three cards each, opened; the banker pays or takes the bet by the points
        assertTrue(idle(() -> cards(game, USER) == 3 && cards(game, BANKER) == 3, 20000));
        assertTrue(idle(() -> !table.playing, 5000));
        long change = Integer.signum(Integer.compare(points(game, USER), points(game, BANKER))) * 300L;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(BANKER));
        long stake = table.player(USER).stake;
        assertTrue(idle(() -> game.seats.get(USER).getCash() == stake, 15000));

        // each place's result reads whole ("9 điểm, thắng…" did not); the boxes and selling the bank
        // (its label once cut) beside the user's place and cards
        assertTrue(idle(() -> results(game), 10000));
        assertOwnPlaceClear(game, OPTIONS);
        assertPlacesReadWhole(game);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the start's size; the round above runs at 640x360
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUsersBankShowsItsControlsAndResultsWhole() throws Exception {
        // the user sits first with chips and holds the bank; the other player sits and buys in
        Table table = server.tables.of("BAICAO").get(0);
        BaiCaoActivity game = StartHelper.openTable(USER, "BAICAO", table.id, 0);
        assertTrue(idle(() -> buyDialog() != null, 15000));
        buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();
        assertTrue(idle(() -> table.player(USER).stake > 0, 10000));
        banker = new TableClient(server, BANKER, "secret2");
        assertTrue(banker.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("BAICAO").put(table.id).put(-1).put(0)).has("ok"));
        assertTrue(banker.request(Commands.PLAY_COMMAND, 1, new JSONArray().put("BAICAO").put(5000)).has("ok"));

        // the bets open: the banker's boxes and selling the bank beside his place; the title clear
        View sell = game.findViewById(R.id.banchuong);
        assertTrue(idle(() -> table.playing && game.seats.size() == 2 && sell.isShown() && sell.isEnabled(), 15000));
        assertOwnPlaceClear(game, OPTIONS);
        assertTitleClear(game);

        // the other's bet is dealt, opened and settled: each place's result reads whole
        assertTrue(idle(() -> !table.playing && results(game), 20000));
        assertOwnPlaceClear(game, OPTIONS);
        assertPlacesReadWhole(game);
    }

    @Test
    public void aBetAgainstTheHouseIsOpenedAndSettled() throws Exception {
        Table table = server.tables.of("CHUONG").get(0);
        ChuongActivity game = StartHelper.openTable(USER, "CHUONG", table.id, 0);
        assertTrue(idle(() -> buyDialog() != null, 15000));
        buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();

        // the house takes the bank; the user bets ten bets, and opens his cards once dealt
        View level = game.findViewById(R.id.bet_level1);
        assertTrue(idle(() -> level.getVisibility() == View.VISIBLE && level.isEnabled(), 15000));
        assertEquals("1.000", ((android.widget.Button) level).getText().toString().replace(",", "."));
        level.performClick();
        assertTrue(idle(() -> ownBet(game) == 1000, 5000));
        View open = game.findViewById(R.id.open_all);
        assertTrue(idle(() -> open.getVisibility() == View.VISIBLE && cards(game, USER) == 3, 15000));
        open.performClick();

        // settled at once: every bet is open; the house pays or takes the bet by the points
        assertTrue(idle(() -> !table.playing, 5000));
        String house = null;
        for (Table.Player p : table.seated()) if (!p.name().equals(USER)) house = p.name();
        String bank = house;
        assertTrue(idle(() -> cards(game, bank) == 3, 5000));
        long change = Integer.signum(Integer.compare(points(game, USER), points(game, bank))) * 1000L;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == table.player(USER).stake, 15000));
    }

    // ---- helpers ----

    /**
     * The user's place (its box, and its cards while they show) and each given control that shows lie
     * whole on the screen and apart; the place's name (or result) and cash and the controls' labels read
     * whole (needs GraphicsMode NATIVE).
     */
    public static void assertOwnPlaceClear(GameActivity game, int... controls) {
        assertTrue(StartHelper.idle(() -> StartHelper.laidOut(game), 5000));
        View seat = game.seats.get(game.app.getUserInfo().name);
        List<View> place = new ArrayList<>();
        for (int id : new int[] {R.id.background, R.id.cardhidegroup, R.id.cardshowgroup}) {
            View part = seat.findViewById(id);
            if (part.getWidth() > 0 && part.getHeight() > 0) {
                assertTrue(StartHelper.rect(part) + " off screen", StartHelper.onScreen(part));
                place.add(part);
            }
        }
        for (int id : controls) {
            View control = game.findViewById(id);
            if (control.isShown()) {
                StartHelper.assertClear(control, place.toArray(new View[0]));
                assertReadsWhole(control);
            }
        }
        assertReadsWhole(seat.findViewById(R.id.background));
    }

    /** The title reads whole, over none of the places, free or taken, nor their cards. */
    public static void assertTitleClear(GameActivity game) {
        assertTrue(StartHelper.idle(() -> StartHelper.laidOut(game), 5000));
        View title = game.findViewById(R.id.game_table_info);
        assertReadsWhole(title);
        List<View> places = new ArrayList<>();
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < free.getChildCount(); i++) places.add(free.getChildAt(i));
        for (SeatGeneral seat : game.seats.values()) {
            for (int id : new int[] {R.id.background, R.id.cardhidegroup, R.id.cardshowgroup}) places.add(seat.findViewById(id));
        }
        StartHelper.assertClear(title, places.toArray(new View[0]));
    }

    /** Each label that shows in the view reads whole. */
    private static void assertReadsWhole(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            TextView label = (TextView) view;
            assertTrue(label.getText() + " " + StartHelper.rect(label), StartHelper.readsWhole(label));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertReadsWhole(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Each place's name or result, and cash, read whole. */
    private static void assertPlacesReadWhole(BaiToActivity game) {
        for (SeatGeneral seat : game.seats.values()) assertReadsWhole(seat.findViewById(R.id.background));
    }

    /** Whether both places show their results ("N điểm, …"). */
    private static boolean results(BaiToActivity game) {
        return game.seats.size() == 2 && game.seats.values().stream()
            .allMatch(seat -> ((TextView) seat.findViewById(R.id.name)).getText().toString().contains(", "));
    }

    /** The own bet, as the last snapshot gives it. */
    private static long ownBet(BaiToActivity game) {
        try {
            return new JSONObject(game.tableData.header.extraData).optLong("bet");
        } catch (Exception e) {
            return -1;
        }
    }

    /** The points of the cards on the player's seat: ace 1, two to nine their value, the rest 0, mod 10; three faces 10. */
    private static int points(BaiToActivity game, String player) {
        int sum = 0;
        int faces = 0;
        for (Card card : ((LiengSeat) game.seats.get(player)).getCards()) {
            faces += card.getRank() > 10 ? 1 : 0;
            sum += card.getRank() < 10 ? card.getRank() : 0;
        }
        return faces == 3 ? 10 : sum % 10;
    }
}
