package com.ixnevan.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.ixnevan.StartHelper;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.CardTableTestBase;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.TableClient;
import com.ixnevan.ui.R;

import org.junit.After;
import org.junit.Before;

/**
 * The set-up the betting-table tests (Lieng, Lieng Mau Tay, Xito and Poker) share: quick deals,
 * no company from the server, the user and a second player, whose plain link is closed after each test.
 */
public abstract class BettingTableTestBase extends CardTableTestBase {

    protected static final String OTHER = "minh77";
    private static final String[] TIMES = {"turn", "wait", "start", "street", "result"};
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
     * The seated players' places lie apart, and the user's cards whole on the screen (the place
     * after the user's once lay over the user's own and its cards).
     */
    protected static void assertSeatsApart(GameActivity game) {
        assertTrue(StartHelper.idle(() -> !game.getWindow().getDecorView().isLayoutRequested(), 5000));
        for (SeatGeneral seat : game.seats.values()) {
            for (SeatGeneral next : game.seats.values()) {
                Rect a = StartHelper.rect(seat), b = StartHelper.rect(next);
                assertFalse(a + " " + b, seat != next && Rect.intersects(a, b));
            }
        }
        assertTrue(StartHelper.onScreen(game.seats.get(USER).findViewById(R.id.cardshowgroup)));
    }

    @After
    @Override
    public void tearDown() {
        if (other != null) other.close();
        super.tearDown();
        for (String time : TIMES) System.clearProperty("gameserver.betting." + time);
    }
}
