package com.ixnevan.games;

import static com.ixnevan.StartHelper.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.games.songbai.MauBinhActivity;
import com.ixnevan.object.Card;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.MauBinhRules;
import com.ixnevan.server.Table;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Mau Binh from the lobby's open-table path, against the in-process stand-in game server: the
 * user sits with another player (a raw link) and the house's player, is dealt 13 cards, swaps two
 * of them with taps and the swap button, sends the arrangement, and the result compares the hands
 * and settles the chips; an arrangement of cards not held, or a second one, is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MauBinhTest {

    private static final long CHIPS = 1000000;
    private GameServer server;
    private TableClient other;
    private TableClient fourth;

    @Before
    public void setUp() throws Exception {
        MauBinhRules.resultMillis = 60000;
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
        server.addUser("minh77", "secret2", CHIPS);
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
        if (fourth != null) fourth.close();
        StartHelper.disconnect();
        server.stop();
        MauBinhRules.startMillis = 3000;
        MauBinhRules.resultMillis = 6000;
    }

    @Test
    public void aRoundIsDealtArrangedAndComparedAndSettlesTheChips() throws Exception {
        Table table = server.tables.of("MAUBINH").get(0);
        MauBinhActivity game = openAndDeal(table);
        JSONArray othersCards = dealtTo(other);
        // the title starts with the game's name
        TextView title = (TextView) game.findViewById(R.id.game_table_info);
        assertTrue(title.getText().toString().startsWith(Localizer.getGameName("MAUBINH", game) + ": "));

        // two tapped cards change places
        Card first = game.ownCards[0];
        Card last = game.ownCards[12];
        shownCard(game, 0).performClick();
        shownCard(game, 12).performClick();
        game.findViewById(R.id.btn_maubinh_swap).performClick();
        assertTrue(game.ownCards[0].isSameCard(last));
        assertTrue(game.ownCards[12].isSameCard(first));
        Card[] sent = game.ownCards.clone();

        game.findViewById(R.id.btn_maubinh_submit).performClick();
        assertTrue(other.request(Commands.GAME_COMMAND, 3, othersCards).has("ok"));
        assertTrue(idle(() -> game.lastResult != null, 10000));

        JSONArray result = game.lastResult;
        assertEquals(3, result.length());
        long sum = 0;
        JSONArray own = null;
        for (int i = 0; i < result.length(); i++) {
            sum += result.getJSONArray(i).getLong(4);
            if (result.getJSONArray(i).getString(0).equals("lan88")) own = result.getJSONArray(i);
        }
        assertEquals("chips only change hands", 0, sum);
        assertNotNull(own);
        // the hands compared are the arrangement sent
        Card[] compared = Card.parseCards(own.getJSONArray(1));
        for (int i = 0; i < 13; i++) assertTrue(compared[i].isSameCard(sent[i]));
        long chips = server.getChips("lan88");
        assertEquals(CHIPS + own.getLong(4), chips);
        assertTrue(idle(() -> game.app.getUserInfo().timestamp == chips, 5000));
        assertEquals(View.GONE, game.findViewById(R.id.btn_maubinh_submit).getVisibility());
        assertTrue(!table.playing);
    }

    @Test
    public void aFouledArrangementShowsTheBinhLungImageAtTheUsersSeat() throws Exception {
        Table table = server.tables.of("MAUBINH").get(0);
        MauBinhActivity game = openAndDeal(table);
        JSONArray othersCards = dealtTo(other);
        // the dealt back beats the middle: the two change places, so the middle beats the back
        for (int i = 3; i < 8; i++) {
            shownCard(game, i).performClick();
            shownCard(game, i + 5).performClick();
            game.findViewById(R.id.btn_maubinh_swap).performClick();
        }
        game.findViewById(R.id.btn_maubinh_submit).performClick();
        assertTrue(other.request(Commands.GAME_COMMAND, 3, othersCards).has("ok"));
        assertTrue(idle(() -> game.lastResult != null, 10000));

        // the user's place shows the binh lủng image, over its background
        ViewGroup alerts = (ViewGroup) game.findViewById(R.id.gameResultAlertController);
        View image = null;
        for (int i = 0; i < alerts.getChildCount(); i++) {
            View child = alerts.getChildAt(i);
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId()
                    == R.drawable.game_alert_binhlung) image = child;
        }
        assertNotNull(image);
        View own = game.seats.get(game.app.getUserInfo().name).findViewById(R.id.background);
        assertTrue(image.isShown());
        assertTrue(StartHelper.rect(image) + " " + StartHelper.rect(own),
                Rect.intersects(StartHelper.rect(image), StartHelper.rect(own)));
    }

    @Test
    public void arrangementsOfCardsNotHeldOrSentTwiceAreRefused() throws Exception {
        Table table = server.tables.of("MAUBINH").get(0);
        MauBinhActivity game = openAndDeal(table);
        Card[] hand = game.ownCards;
        Card[] wrong = hand.clone();
        wrong[0] = hand[1];
        assertEquals("Bài không hợp lệ", answer(wrong));
        assertEquals("accepted", answer(hand));
        assertEquals("Bạn đã xếp xong", answer(hand));
        assertTrue(table.playing);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the title reads whole
    public void withFourPlayersAt800x480TheTitleAndTheRightAndOwnCardsLieWhole() throws Exception {
        assertTitleAndRightCardsClear(openAndDealToFour());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withFourPlayersAt640x360TheTitleAndTheRightAndOwnCardsLieWhole() throws Exception {
        assertTitleAndRightCardsClear(openAndDealToFour());
    }

    // ---- helpers ----

    /** A fourth player sits first (with the house's player), then the round is dealt as openAndDeal does. */
    private MauBinhActivity openAndDealToFour() throws Exception {
        Table table = server.tables.of("MAUBINH").get(0);
        MauBinhRules.startMillis = 600000;
        server.addUser("hoa99", "secret2", CHIPS);
        fourth = new TableClient(server, "hoa99", "secret2");
        assertTrue(fourth.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("MAUBINH").put(table.id).put(-1).put(0)).has("ok"));
        return openAndDeal(table);
    }

    /**
     * The title reads whole, over no button, place or place's cards; the right place's 13 cards
     * lie face down beside its player, whole on screen, over no button, place or other place's cards;
     * so do the user's own 13 cards, clear of the user's place, whose status reads whole.
     */
    private static void assertTitleAndRightCardsClear(MauBinhActivity game) {
        List<View> blockers = new ArrayList<>();
        for (int id : new int[] {R.id.buttonBack, R.id.btn_option, R.id.buttonGetChip, R.id.btn_screenshot, R.id.signal_level,
                R.id.buttonChat, R.id.btn_maubinh_swap, R.id.btn_maubinh_submit}) {
            blockers.add(game.findViewById(id));
        }
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < free.getChildCount(); i++) blockers.add(free.getChildAt(i));
        SeatGeneral right = null;
        for (SeatGeneral seat : game.seats.values()) {
            blockers.add(seat.findViewById(R.id.background));
            if (seat.seatIndex == 3) right = seat;
            else blockers.addAll(cards(seat.findViewById(R.id.cardhidegroup)));
        }
        assertNotNull(right);
        List<View> backs = cards(right.findViewById(R.id.cardhidegroup));

        TextView title = (TextView) game.findViewById(R.id.game_table_info);
        assertTrue(title.getText() + " " + StartHelper.rect(title), StartHelper.readsWhole(title));
        List<View> all = new ArrayList<>(blockers);
        all.addAll(backs);
        StartHelper.assertClear(title, all.toArray(new View[0]));

        assertEquals(13, backs.size());
        for (View back : backs) {
            assertTrue(StartHelper.rect(back) + " cut", StartHelper.showsWhole(back));
            StartHelper.assertClear(back, blockers.toArray(new View[0]));
        }
        assertEquals(StartHelper.rect(right.findViewById(R.id.background)).left,
                StartHelper.rect(right.findViewById(R.id.cardhidegroup)).right);

        // the user's 13 cards lie whole, over none of the above nor the user's own place, whose status reads whole
        SeatGeneral own = game.seats.get(game.app.getUserInfo().name);
        List<View> hand = cards(own.findViewById(R.id.cardhidegroup));
        blockers.removeAll(hand);
        blockers.addAll(backs);
        assertEquals(13, hand.size());
        for (View card : hand) {
            assertTrue(StartHelper.rect(card) + " cut", StartHelper.showsWhole(card));
            StartHelper.assertClear(card, blockers.toArray(new View[0]));
        }
        TextView status = (TextView) own.findViewById(R.id.name);
        assertTrue(status.getText() + " " + StartHelper.rect(status), StartHelper.readsWhole(status));
    }

    /** The cards that show in a seat's three rows. */
    private static List<View> cards(View group) {
        List<View> cards = new ArrayList<>();
        for (int row : new int[] {R.id.hidecard_row1, R.id.hidecard_row2, R.id.hidecard_row3, R.id.showcard_row1,
                R.id.showcard_row2, R.id.showcard_row3}) {
            ViewGroup cells = (ViewGroup) group.findViewById(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (cells.getChildAt(i).isShown()) cards.add(cells.getChildAt(i));
            }
        }
        return cards;
    }

    /**
     * Seats another player (the house's player joins the first one seated), then logs in and opens
     * the table from home as the lobby's play now does, until the 13 cards are dealt.
     */
    private MauBinhActivity openAndDeal(Table table) throws Exception {
        MauBinhRules.startMillis = 600000;
        other = new TableClient(server, "minh77", "secret2");
        assertTrue(other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("MAUBINH").put(table.id).put(-1).put(0)).has("ok"));
        MauBinhRules.startMillis = 300;
        int players = table.seated().size() + 1;

        MauBinhActivity game = StartHelper.openTable("lan88", "MAUBINH", table.id, 2);
        assertTrue(game.seats.keySet() + " " + table.playing,
                idle(() -> table.playing && game.ownCards != null && game.seats.size() == players
                        && game.findViewById(R.id.btn_maubinh_submit).getVisibility() == View.VISIBLE, 20000));
        assertEquals(13, game.ownCards.length);
        return game;
    }

    /** The 13 cards the other player was dealt, from his snapshots. */
    private static JSONArray dealtTo(TableClient client) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            TableClient.Message push = client.push(Commands.EVENT_GAME_UPDATE, 1000);
            if (push == null) continue;
            JSONArray cards = push.object().getJSONArray("ok").getJSONArray(3).getJSONArray(6);
            if (cards.length() == 13) return cards;
        }
        throw new AssertionError("the other player was not dealt");
    }

    /** The face-up card at this index (row order) of the user's seat. */
    private static CardView shownCard(MauBinhActivity game, int index) {
        ViewGroup seat = (ViewGroup) game.seats.get(game.app.getUserInfo().name);
        int[] rows = {R.id.showcard_row1, R.id.showcard_row2, R.id.showcard_row3};
        int row = index < 3 ? 0 : index < 8 ? 1 : 2;
        int column = index < 3 ? index : index < 8 ? index - 3 : index - 8;
        return (CardView) ((ViewGroup) seat.findViewById(rows[row])).getChildAt(column);
    }

    /**
     * Runs the main looper (its clock too, so that animations and delayed steps end) while the
     * network threads work, until the condition holds or timeoutMs have passed.
     */
    private static boolean idle(BooleanSupplier condition, long timeoutMs) {
        return StartHelper.idle(condition, timeoutMs, 100);
    }
}
