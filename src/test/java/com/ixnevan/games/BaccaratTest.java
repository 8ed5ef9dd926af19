package com.ixnevan.games;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnevan.api.service.Commands;
import com.ixnevan.games.songbac.BaccaratActivity;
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w800dp-h480dp-land")
    public void theZonesChipsButtonsPlacesAndResultCardsLieApartAt800x480() throws Exception {
        start(15, 60);
        BaccaratActivity game = openTable();
        fillTable(game);
        // the house's place lay over a player's, the buttons' labels were cut
        assertBoardClear(game, "lan88", R.id.bet_player, R.id.bet_tie, R.id.bet_banker, R.id.bet_level_1, R.id.bet_level_2,
            R.id.bet_level_3, R.id.bet_level_4, R.id.btn_rebet, R.id.btn_bet_again, R.id.btn_clear_bet);
        // the zone's amounts were cut
        bet(game, R.id.bet_player);
        assertLabelsWhole(game.findViewById(R.id.bet_player));
        assertChipsOnZones(game);
        // the result's banner ("Cái thắng 4 - 5") lay over the top of the result cards
        assertTrue(idle(() -> game.networkNoticeView != null && game.networkNoticeView.isShown()
                && game.findViewById(R.id.baccarat_player_card_2).isShown(), 30000));
        for (int card : new int[] {R.id.baccarat_player_card_1, R.id.baccarat_player_card_2, R.id.baccarat_player_card_3,
                R.id.baccarat_banker_card_1, R.id.baccarat_banker_card_2, R.id.baccarat_banker_card_3}) {
            if (game.findViewById(card).isShown()) assertUncovered(game.findViewById(card));
        }
    }

    @Test
    public void theChipsLieOnTheZonesBetOnAt640x360() throws Exception {
        start(30, 60);
        BaccaratActivity game = openTable();
        join("p2");
        bet(game, R.id.bet_player);
        assertChipsOnZones(game);
    }

    // ---- helpers ----

    /**
     * The chips of the user's bet on the player lay in the screen's top-left corner, another player's on its zone;
     * both lie whole inside the zone they were bet on.
     */
    private void assertChipsOnZones(BaccaratActivity game) throws Exception {
        List<View> chips = new ArrayList<>();
        assertChipsOn(game, R.id.bet_player, chips);
        others.get(0).request(Commands.GAME_SERVICE, 1, new JSONArray().put("BACCARAT").put(table.id).put("2").put(table.bet));
        assertChipsOn(game, R.id.bet_banker, chips);
    }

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
