package com.ixnevan.games;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnevan.api.service.Commands;
import com.ixnevan.games.songbac.SongBacActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Xoc Dia from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class XocDiaTest extends DealerGameTestBase {

    public XocDiaTest() {
        super("XOCDIA", "mai77", 8000);
    }

    @Test
    public void betsAreTakenBackWhileTheRoundTakesBets() throws Exception {
        start(10, 60);
        SongBacActivity game = openTable();
        bet(game, R.id.bet_slot_even);
        bet(game, R.id.bet_slot_3);
        assertEquals(CHIPS - 2 * table.bet, server.getChips("mai77"));

        assertTrue(idle(() -> game.findViewById(R.id.reset_bet).isEnabled(), 3000));
        game.findViewById(R.id.reset_bet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == 0 && server.getChips("mai77") == CHIPS, 5000));
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertEquals(MoneyFormat.formatAmount(CHIPS), money.getText().toString());
    }

    @Test
    public void theCoinsPayTheWinningSlotsAtTheirOdds() throws Exception {
        // seed 0 gives the table's four coins three red: ODD pays 1:1 and 3-1 pays 1:3, EVEN loses
        start(5, 30);
        table.random = new Random(0);
        Random coins = new Random(0);
        int red = 0;
        for (int i = 0; i < 4; i++) red += coins.nextInt(2);
        assertEquals(3, red);

        SongBacActivity game = openTable();
        bet(game, R.id.bet_slot_odd);
        bet(game, R.id.bet_slot_3);
        bet(game, R.id.bet_slot_even);
        long paid = CHIPS - 3 * table.bet + 2 * table.bet + 4 * table.bet;
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertTrue(idle(() -> server.getChips("mai77") == paid
                && MoneyFormat.formatAmount(paid).equals(money.getText().toString()), 40000));
        assertEquals(paid, game.app.getUserInfo().timestamp);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w800dp-h480dp-land")
    public void theBowlSpotsChipsButtonsAndPlacesLieApartAt800x480() throws Exception {
        assertBoardClear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBowlSpotsChipsButtonsAndPlacesLieApartAt640x360() throws Exception {
        assertBoardClear();
    }

    // ---- helpers ----

    /**
     * The bowl (scaled with the screen) lay over the spots, chips and buttons; chips' and buttons' labels broke. The
     * chips of the user's bet and of another player's lay off their spots, over other spots.
     */
    private void assertBoardClear() throws Exception {
        start(30, 60);
        SongBacActivity game = openTable();
        fillTable(game);
        assertBoardClear(game, "mai77", R.id.bet_slot_even, R.id.bet_slot_odd, R.id.bet_slot_4, R.id.bet_slot_0,
            R.id.bet_slot_3, R.id.bet_slot_1, R.id.bet_level_1, R.id.bet_level_2, R.id.bet_level_3, R.id.bet_level_4,
            R.id.btn_undo, R.id.btn_rebet, R.id.btn_bet_again, R.id.btn_clear, R.id.reset_bet);
        List<View> chips = new ArrayList<>();
        bet(game, R.id.bet_slot_3);
        assertChipsOn(game, R.id.bet_slot_3, chips);
        others.get(0).request(Commands.BAU_CUA, 1, new JSONArray().put(table.id).put("EVEN").put(table.bet));
        assertChipsOn(game, R.id.bet_slot_even, chips);
    }

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    @Override
    protected <A extends SongBacActivity> A openTable() {
        A next = super.openTable();
        assertEquals("com.ixnevan.games.songbac.XocDiaActivity", next.getClass().getName());
        return next;
    }
}
