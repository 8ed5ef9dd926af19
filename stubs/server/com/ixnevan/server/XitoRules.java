package com.ixnevan.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the rules of Xito (Xì tố, five-card stud) at a
 * table of five, on {@link BettingRules}' betting, with the 32 cards from 7 to A. Each player
 * antes a bet and gets two cards, and chooses the one to open (PLAY_COMMAND 4, [gameCode, 0 or 1];
 * the server's own players and a player whose time ran out open the second); the other stays
 * hidden to the end. A street is bet, then each player still in gets one more open card and the
 * next street is bet, up to five cards. The player whose open cards are the best hand bets first.
 * Hands as in poker (PokerHand), but a flush beats a full house.
 * <p>
 * The table is XitoTableData's compressed array [playing, seconds, updated, expires, round,
 * started, own seat (the hidden card first), [others, with their open cards], [chips bet this
 * street by seat], turn player, bet, version, extra info]; no turn player while the cards to open
 * are chosen.
 */
final class XitoRules extends BettingRules {
    static final String GAME = "XITO";
    static final int HAND = 5;

    XitoRules(GameServer server) {
        super(server, GAME, 5);
    }

    @Override
    List<JSONArray> deck(Table table) {
        List<JSONArray> deck = new ArrayList<>();
        for (JSONArray card : table.shuffledDeck()) {
            if (card.optInt(0) == 1 || card.optInt(0) >= 7) deck.add(card);
        }
        return deck;
    }

    @Override
    void deal(Table table, Round round) {
        List<Table.Player> players = dealEach(table, round, 2);
        for (Table.Player p : players) {
            post(table, round, p, table.bet, ANTE, "Cược");
            seat(p).chose = seat(p).bot;
        }
        round.choosing = true;
        round.timer = table.later(turnMillis, () -> endChoosing(table, round));
    }

    @Override
    JSONObject open(Table table, Table.Player player, int index, Connection link) throws Exception {
        Round round = (Round) table.round;
        Seat s = seat(player);
        if (round == null || !round.choosing || !s.inRound) {
            throw new Request.Refused(1, link.text("Chưa đến lúc chọn bài", "Not time to choose a card"));
        }
        if (s.chose) throw new Request.Refused(1, link.text("Bạn đã chọn bài", "You have chosen"));
        if (index != 0 && index != 1) throw new Request.Refused(1, link.text("Không có lá bài này", "No such card"));
        // the card to open goes second, the hidden one first
        if (index == 0) Collections.swap(s.cards, 0, 1);
        s.chose = true;
        boolean all = true;
        for (Table.Player p : live(table)) all &= seat(p).chose;
        if (all) {
            cancel(round);
            round.timer = table.later(0, () -> endChoosing(table, round));
        }
        return Request.ok(new JSONArray());
    }

    /** The cards are open: the first street is bet. */
    private void endChoosing(Table table, Round round) throws Exception {
        if (table.round != round || !round.choosing) return;
        round.choosing = false;
        for (Table.Player p : live(table)) seat(p).chose = true;
        Table.Player first = firstToAct(table, round);
        if (first != null) turn(table, round, first);
        table.pushSnapshots();
    }

    @Override
    boolean nextStreet(Table table, Round round) {
        List<Table.Player> players = live(table);
        if (seat(players.get(0)).cards.size() >= HAND) return false;
        for (Table.Player p : players) seat(p).cards.add(round.draw());
        return true;
    }

    /** The best open cards bet first; of equal ones, the first after the dealer. */
    @Override
    Table.Player firstToAct(Table table, Round round) {
        Table.Player first = null;
        PokerHand best = null;
        for (int i = 1; i <= table.seats.length; i++) {
            Table.Player p = table.seats[(round.dealer.seat + i) % table.seats.length];
            if (p == null || !live(table).contains(p) || seat(p).allIn) continue;
            List<JSONArray> cards = seat(p).cards;
            PokerHand open = PokerHand.xito(cards.subList(1, cards.size()));
            if (best == null || open.compareTo(best) > 0) {
                best = open;
                first = p;
            }
        }
        return first;
    }

    @Override
    Hand hand(Round round, Seat seat) {
        return PokerHand.xito(seat.cards);
    }

    @Override
    JSONArray shownCards(Round round, Seat seat) {
        return round.choosing ? new JSONArray() : cards(seat.cards.subList(1, seat.cards.size()));
    }

    @Override
    JSONArray snapshot(Table table, Round round, Parts parts) {
        return new JSONArray().put(round != null ? 1 : 0).put(parts.seconds).put(parts.now)
            .put(parts.now + turnMillis).put(round == null ? 0 : round.id).put(round == null ? 0 : round.id)
            .put(parts.header).put(parts.others).put(parts.tokens).put(parts.message).put(table.bet)
            .put(table.version).put(parts.extra);
    }
}
