package com.ixnevan.games;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.ui.FriendListActivity;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.api.service.Commands;
import com.ixnevan.games.songbac.LongHoActivity;
import com.ixnevan.games.songbac.customviews.ViewCatBai;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Long Ho from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LongHoTest extends DealerGameTestBase {

    public LongHoTest() {
        super("LONGHO", "lan88", 5000);
    }

    @Test
    public void betsAreClearedOnlyWhileMoreThanFiveSecondsAreLeft() throws Exception {
        start(9, 60);
        LongHoActivity game = openTable();
        bet(game, R.id.bet_tiger);
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        game.findViewById(R.id.btn_clear_bet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == 0 && server.getChips("lan88") == CHIPS, 5000));

        bet(game, R.id.bet_tiger);
        assertTrue(idle(() -> game.countdownView.getSecondsLeft() <= 5, 8000));
        game.findViewById(R.id.btn_clear_bet).performClick();
        assertTrue(idle(() -> ShadowDialog.getLatestDialog() != null && StartHelper.visibleTexts(ShadowDialog.getLatestDialog())
                .contains(game.getString(R.string.longho_time_clear_out)), 3000));
        assertEquals(table.bet, game.actionControls.getBetSum());
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));
    }

    @Test
    public void aWatcherSitsAtAFreePlaceTappedAndBetsWhereASeatedUsersFreePlaceInvites() throws Exception {
        start(30, 60);
        HomeActivity home = StartHelper.home("lan88");
        home.openGameTable("LONGHO", table.id, -1, false, 0);
        LongHoActivity game = (LongHoActivity) StartHelper.next(home);
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        assertTrue(idle(() -> game.isLoaded && free.getChildCount() > 0 && StartHelper.laidOut(game), 10000));
        assertFalse(game.seats.containsKey("lan88"));

        StartHelper.tap(free.getChildAt(0));
        assertTrue(idle(() -> game.seats.containsKey("lan88") && table.player("lan88").isSeated(), 10000));
        bet(game, R.id.bet_tiger);
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        assertTrue(idle(() -> free.getChildCount() > 0 && StartHelper.laidOut(game), 5000));
        StartHelper.tap(free.getChildAt(0));
        Intent invite = shadowOf(game).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(1, invite.getIntExtra("com.ixnevan.friendlistactivity.mode", -1));
    }

    @Test
    public void whoStandsUpLeavesTheBoardAndAFreePlaceSitsTheUserAgain() throws Exception {
        start(30, 60);
        LongHoActivity game = openTable();
        TableClient other = join("p2");
        assertTrue(idle(() -> game.seats.containsKey("lan88") && game.seats.containsKey("p2"), 10000));
        assertTrue(other.request(Commands.TABLE_COMMAND, 3, new JSONArray()).has("ok"));
        assertTrue(idle(() -> !game.seats.containsKey("p2"), 5000));

        // the back menu's first row, while seated, is "Đứng dậy"; with no bet laid it asks nothing
        game.findViewById(R.id.buttonBack).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0)).getChildAt(0).performClick();
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        assertTrue(idle(() -> !game.seats.containsKey("lan88") && free.getChildCount() == 8 && StartHelper.laidOut(game), 5000));
        assertFalse(table.player("lan88").isSeated());
        StartHelper.tap(free.getChildAt(0));
        assertTrue(idle(() -> game.seats.containsKey("lan88") && table.player("lan88").isSeated(), 10000));
    }

    @Test
    public void theHigherCardWinsAndTheWinningZoneIsPaid() throws Exception {
        start(4, 60);
        LongHoActivity game = openTable();
        bet(game, R.id.bet_dragon);

        // the dragon pays 1 : 1 with the stake back, half the stake comes back on a tie
        String[] winner = {null};
        assertTrue(idle(() -> (winner[0] = winKey(game)).length() > 0, 25000));
        assertTrue(faceUp(game, R.id.dragon_result_cards) && faceUp(game, R.id.tiger_result_cards));
        long paid = CHIPS - table.bet + (winner[0].equals("0") ? 2 * table.bet : winner[0].equals("1") ? table.bet / 2 : 0);
        TextView money = (TextView) game.findViewById(R.id.user_money);
        String shown = MoneyFormat.formatShort(paid, new String[] {"K", "M", "B", "T"});
        // the short form can read the same before the pay-out comes in, the user's chips cannot
        assertTrue(idle(() -> server.getChips("lan88") == paid && shown.equals(money.getText().toString())
                && game.app.getUserInfo().timestamp == paid, 15000));
    }

    @Test
    public void theFirstPlayerCutsTheNewShoeAndItsCardsAreBurnt() throws Exception {
        start(30, 60);
        LongHoActivity game = openTable();
        ViewCatBai cut = (ViewCatBai) game.findViewById(R.id.view_cat_bai);
        TextView remaining = (TextView) game.findViewById(R.id.value_remain_card);
        assertTrue(idle(() -> cut.getVisibility() == View.VISIBLE, 5000));
        int before = Integer.parseInt(remaining.getText().toString());

        cut.cutButton.performClick();
        // the cut card shows its face
        assertTrue(idle(() -> faceUp(game, R.id.trash_result_cards), 5000));
        // the cut card and 1 to 10 cards under it leave the shoe
        assertTrue(idle(() -> cut.getVisibility() != View.VISIBLE, 15000));
        int after = Integer.parseInt(remaining.getText().toString());
        assertTrue(before - after >= 1 && before - after <= 10);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w800dp-h480dp-land")
    public void theZonesChipsButtonsAndPlacesLieApartAt800x480() throws Exception {
        assertBoardClear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theZonesChipsButtonsAndPlacesLieApartAt640x360() throws Exception {
        assertBoardClear();
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void theChipsLieOnTheZonesBetOnAt800x480() throws Exception {
        assertChipsOnZones();
    }

    @Test
    public void theChipsLieOnTheZonesBetOnAt640x360() throws Exception {
        assertChipsOnZones();
    }

    // ---- helpers ----

    /**
     * The chips of another player's bet, on the table when the user comes, and of the user's lay off their zones (up to
     * 73 x 113 dp at 800x480 dp); they lie whole inside the zone they were bet on.
     */
    private void assertChipsOnZones() throws Exception {
        start(30, 60);
        TableClient other = join("p2");
        assertTrue(other.request(Commands.GAME_SERVICE, 0, new JSONArray().put("LONGHO").put(table.bet).put("2")).has("ok"));
        LongHoActivity game = openTable();
        List<View> chips = new ArrayList<>();
        assertChipsOn(game, R.id.bet_tiger, chips);
        bet(game, R.id.bet_dragon);
        assertChipsOn(game, R.id.bet_dragon, chips);
    }

    /**
     * The house's place lay over a player's at 800x480 dp, the history board over the rebet button and the
     * burnt card over the user's place at 640x360 dp; the buttons' labels and, with a bet, the zone's amounts were cut.
     */
    private void assertBoardClear() throws Exception {
        start(30, 60);
        LongHoActivity game = openTable();
        fillTable(game);
        ViewCatBai cut = (ViewCatBai) game.findViewById(R.id.view_cat_bai);
        assertTrue(idle(() -> cut.getVisibility() == View.VISIBLE, 5000));
        cut.cutButton.performClick();
        assertTrue(idle(() -> cut.getVisibility() != View.VISIBLE, 15000));
        assertBoardClear(game, "lan88", R.id.bet_dragon, R.id.bet_tie, R.id.bet_tiger, R.id.bet_level_1, R.id.bet_level_2,
            R.id.bet_level_3, R.id.bet_level_4, R.id.btn_rebet, R.id.btn_bet_again, R.id.btn_clear_bet);
        bet(game, R.id.bet_dragon);
        assertLabelsWhole(game.findViewById(R.id.bet_dragon));
    }

    /** The winning zone the table shows, "" before the result. */
    private static String winKey(LongHoActivity game) {
        for (int zone : new int[] {R.id.bet_dragon, R.id.bet_tie, R.id.bet_tiger}) {
            if (game.findViewById(zone).isSelected()) {
                return zone == R.id.bet_dragon ? "0" : zone == R.id.bet_tie ? "1" : "2";
            }
        }
        return "";
    }
}
