package com.ixnevan.games;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixnevan.games.songbac.BaccaratActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Baccarat from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BaccaratTest extends DealerGameTestBase {

    public BaccaratTest() {
        super("BACCARAT", "lan88", 5000);
    }

    @Test
    public void aBetOnThePlayerIsPaidByTheDealtResult() throws Exception {
        start(4, 60);
        BaccaratActivity game = openTable();
        bet(game, R.id.bet_player);
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        // the player pays 1 : 1 with the stake back, a tie returns the stake
        String[] winner = {null};
        assertTrue(idle(() -> (winner[0] = winKey(game)).length() > 0, 25000));
        assertTrue(game.cardController.findViewById(R.id.baccarat_player_card_2).getVisibility() == android.view.View.VISIBLE);
        assertTrue(faceUp(game, R.id.baccarat_player_card_2) && faceUp(game, R.id.baccarat_banker_card_2));
        long paid = CHIPS - table.bet + (winner[0].equals("0") ? 2 * table.bet : winner[0].equals("1") ? table.bet : 0);
        TextView money = (TextView) game.findViewById(R.id.user_money);
        String shown = MoneyFormat.formatAmount(paid);
        assertTrue(idle(() -> server.getChips("lan88") == paid && shown.equals(money.getText().toString()), 15000));
        assertEquals(paid, game.app.getUserInfo().timestamp);
    }

    // ---- helpers ----

    /** The winning zone the table shows, "" before the result. */
    private static String winKey(BaccaratActivity game) {
        for (int zone : new int[] {R.id.bet_player, R.id.bet_tie, R.id.bet_banker}) {
            if (game.findViewById(zone).isSelected()) {
                return zone == R.id.bet_player ? "0" : zone == R.id.bet_tie ? "1" : "2";
            }
        }
        return "";
    }
}
