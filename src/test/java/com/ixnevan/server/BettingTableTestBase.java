package com.ixnevan.server;

import static com.ixnevan.StartHelper.buyDialog;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.CardTableTestBase;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.songbai.BaiToActivity;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The set-up the betting-table tests (Lieng, Lieng Mau Tay, Xito and Poker) share: quick deals,
 * no company from the server, the user and a second player, whose plain link is closed after each test.
 */
public abstract class BettingTableTestBase extends CardTableTestBase {

    protected static final String OTHER = "minh77";
    private static final String[] TIMES = {"turn", "wait", "start", "street", "result"};
    /** The betting controls and the parts of the raise slider. */
    private static final int[] CONTROLS = {R.id.lieng_controls_row, R.id.raise_bar_presets, R.id.raise_bar_plus_btn,
        R.id.raise_seek_bar, R.id.raise_bar_minus_btn};
    private final String street;
    protected TableClient other;

    protected BettingTableTestBase() {
        this("300");
    }

    /** street: the ms between the streets of a round. */
    protected BettingTableTestBase(String street) {
        this.street = street;
    }

    @Before
    @Override
    public void setUp() throws Exception {
        // no company from the server, quick deals, and no next round while the result is checked
        for (String time : TIMES) {
            System.setProperty("gameserver.betting." + time, time.equals("start") ? "300" : time.equals("street") ? street : "60000");
        }
        super.setUp();
        server.addUser(OTHER, "secret2", CHIPS);
    }

    /**
     * The seated players and their cards (hidden and shown) lie apart, none under the betting controls or the
     * raise slider while it shows, and the user's cards whole on the screen (place 5 once lay over the user's,
     * the controls' row over the user's cards, the cards of places 0 and 2 over places 8 and 3).
     */
    protected static void assertSeatsApart(GameActivity game) {
        assertTrue(StartHelper.idle(() -> StartHelper.laidOut(game), 5000));
        for (SeatGeneral seat : game.seats.values()) {
            List<View> others = new ArrayList<>();
            for (int id : CONTROLS) if (game.findViewById(id).isShown()) others.add(game.findViewById(id));
            for (SeatGeneral next : game.seats.values()) if (next != seat) others.addAll(parts(next));
            for (View part : parts(seat)) {
                for (View other : others) {
                    Rect a = StartHelper.rect(part), b = StartHelper.rect(other);
                    assertFalse(a + " " + b, Rect.intersects(a, b));
                }
            }
        }
        assertTrue(StartHelper.onScreen(game.seats.get(USER).findViewById(R.id.cardshowgroup)));
    }

    private static List<View> parts(SeatGeneral seat) {
        return Arrays.asList(seat, seat.findViewById(R.id.cardhidegroup), seat.findViewById(R.id.cardshowgroup));
    }

    /** Opens the table from home; at the buy-in dialog the other player sits and buys in, then the user. */
    protected <T extends BaiToActivity> T sitAndBuyIn(String gameCode, Table table) throws Exception {
        T game = StartHelper.openTable(USER, gameCode, table.id, 0);
        assertTrue(idle(() -> buyDialog() != null, 15000));
        other = new TableClient(server, OTHER, "secret2");
        other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put(gameCode).put(table.id).put(-1).put(0));
        assertEquals(2000L, other.request(Commands.PLAY_COMMAND, 1, new JSONArray().put(gameCode).put(2000))
            .getJSONArray("ok").getLong(0));
        assertTrue(idle(() -> game.seats.containsKey(OTHER), 15000));
        buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();
        return game;
    }

    /** The raise slider's SeekBar, inside the slider view. */
    protected static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The player whose turn it is, null between rounds. */
    protected static Table.Player turn(Table table) {
        synchronized (table) {
            BettingRules.Round round = (BettingRules.Round) table.round;
            return round == null ? null : round.turn;
        }
    }

    @After
    @Override
    public void tearDown() {
        if (other != null) other.close();
        super.tearDown();
        for (String time : TIMES) System.clearProperty("gameserver.betting." + time);
    }
}
