package com.ixnevan.games.songbac;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.games.DealerGameTestBase;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Bau Cua from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BauCuaTest extends DealerGameTestBase {

    public BauCuaTest() {
        // a busy machine may open the table late in a round: the next one starts a result's time later
        super("BAUCUA", "lan88", 16000);
    }

    @Test
    public void betsAreCancelledOnlyWhileMoreThanFiveSecondsAreLeft() throws Exception {
        start(8, 60);
        BauCuaActivity game = openTable();
        bet(game, R.id.bet_slot_fish);
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        game.findViewById(R.id.reset_bet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == 0 && server.getChips("lan88") == CHIPS, 5000));

        bet(game, R.id.bet_slot_fish);
        assertTrue(idle(() -> game.countdownView.getSecondsLeft() <= 5, 5000));
        game.findViewById(R.id.reset_bet).performClick();
        assertTrue(idle(() -> ShadowDialog.getLatestDialog() != null && StartHelper.visibleTexts(ShadowDialog.getLatestDialog())
                .contains(game.getString(R.string.baucua_time_reset_bet_out)), 3000));
        assertFalse(game.findViewById(R.id.reset_bet).isEnabled());
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));
    }

    @Test
    public void theRolledAnimalsPayTheBetAndTheNextRoundBetsItAgain() throws Exception {
        // the client shows a result in about 7 s
        start(4, 10);
        BauCuaActivity game = openTable();
        bet(game, R.id.bet_slot_crab);
        // the dice of the round the bet is in
        table.random = new Random(3);

        // the table's dice: each crab pays the stake once more, with the stake back
        Random dice = new Random(3);
        int crabs = 0;
        for (int i = 0; i < 3; i++) {
            if (1 + dice.nextInt(6) == 1) crabs++;
        }
        assertTrue(crabs > 0);
        long paid = CHIPS - table.bet + table.bet * (crabs + 1);
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertTrue(idle(() -> server.getChips("lan88") == paid
                && MoneyFormat.formatAmount(paid).equals(money.getText().toString()), 30000));
        assertEquals(paid, game.app.getUserInfo().timestamp);

        // the next round: the last round's bets again
        assertTrue(idle(() -> game.roundActive && game.findViewById(R.id.btn_rebet).isEnabled(), 15000));
        game.findViewById(R.id.btn_rebet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == table.bet, 5000));
        assertEquals(paid - table.bet, server.getChips("lan88"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w800dp-h480dp-land")
    public void theSlotsChipsButtonsAndPlacesLieApartAt800x480() throws Exception {
        start(30, 60);
        BauCuaActivity game = openTable();
        fillTable(game);
        // the house's place lay over a player's, the buttons' labels were cut
        assertBoardClear(game, "lan88", R.id.bet_slot_giraffe, R.id.bet_slot_cababash, R.id.bet_slot_chicken,
            R.id.bet_slot_fish, R.id.bet_slot_crab, R.id.bet_slot_crawfish, R.id.bet_level_1, R.id.bet_level_2,
            R.id.bet_level_3, R.id.bet_level_4, R.id.btn_rebet, R.id.btn_bet_again, R.id.reset_bet);
        assertChipsOnSlots(game);
    }

    @Test
    public void theChipsLieOnTheSlotsBetOnAt640x360() throws Exception {
        start(30, 60);
        BauCuaActivity game = openTable();
        join("p2");
        assertChipsOnSlots(game);
    }

    /** The chips of the user's bet and of another player's lay off their slots (up to 68 x 91 dp at 800x480 dp). */
    private void assertChipsOnSlots(BauCuaActivity game) throws Exception {
        List<View> chips = new ArrayList<>();
        bet(game, R.id.bet_slot_crab);
        assertChipsOn(game, R.id.bet_slot_crab, chips);
        others.get(0).request(Commands.BAU_CUA, 1, new JSONArray().put(table.id).put("6").put(table.bet));
        assertChipsOn(game, R.id.bet_slot_chicken, chips);
    }
}
