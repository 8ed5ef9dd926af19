package com.ixnevan.games;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixnevan.StartHelper;
import com.ixnevan.games.songbac.SongBacActivity;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.R;

import org.junit.After;

import java.util.Locale;

/**
 * The set-up the dealer-game tests (Baccarat, Long Ho, Bau Cua, Xoc Dia) share: the stand-in with
 * the game's round times and one user, the game's first table opened from home, and bets on it.
 */
public abstract class DealerGameTestBase {

    protected static final long CHIPS = 1000000;
    private final String game;
    private final String user;
    private final long betWaitMs;
    protected GameServer server;
    protected Table table;

    /** The game's code, its user, and how long a bet waits for the round to take bets. */
    protected DealerGameTestBase(String game, String user, long betWaitMs) {
        this.game = game;
        this.user = user;
        this.betWaitMs = betWaitMs;
    }

    /** The stand-in with rounds of betSeconds to bet, the next round resultSeconds after the result. */
    protected void start(int betSeconds, int resultSeconds) throws Exception {
        System.setProperty(property("bet"), String.valueOf(betSeconds * 1000));
        System.setProperty(property("result"), String.valueOf(resultSeconds * 1000));
        server = StartHelper.startServer();
        server.addUser(user, "secret1", CHIPS);
        table = server.tables.of(game).get(0);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
        System.clearProperty(property("bet"));
        System.clearProperty(property("result"));
    }

    private String property(String time) {
        return "gameserver." + game.toLowerCase(Locale.ROOT) + "." + time;
    }

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    protected <A extends SongBacActivity> A openTable() {
        return StartHelper.openTable(user, game, table.id, 2);
    }

    /** A chip of the table's first level on a zone while the round takes bets. */
    protected void bet(SongBacActivity game, int zone) {
        assertTrue(idle(() -> game.roundActive && game.findViewById(zone).isEnabled(), betWaitMs));
        long before = game.actionControls.getBetSum();
        game.findViewById(zone).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == before + table.bet, 5000));
    }

    /** Whether the card's view shows a card's face rather than its back. */
    protected static boolean faceUp(SongBacActivity game, int card) {
        Drawable shown = ((ImageView) game.findViewById(card)).getDrawable();
        return shown != null && shadowOf(shown).getCreatedFromResId() != R.drawable.game_card_hide_l;
    }
}
