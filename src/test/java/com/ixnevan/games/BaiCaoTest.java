package com.ixnevan.games;

import static com.ixnevan.StartHelper.buyDialog;
import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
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
