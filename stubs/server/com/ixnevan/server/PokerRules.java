package com.ixnevan.server;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the rules of Poker (Texas hold'em) at a table of
 * nine, on {@link BettingRules}' betting. Each player gets two hidden cards; the two after the
 * dealer post the blinds, half a bet and a bet (two players: the dealer the small one), and the
 * player after the big blind bets first. Then three cards are turned up on the board, then a
 * fourth, then a fifth, each followed by a street bet from the first player after the dealer. The
 * best five of a player's two and the board's five win (PokerHand).
 * <p>
 * The table is PokerTableData's compressed array [playing, seconds, updated, expires, [0, round],
 * started, own seat, [others], [chips bet this street by seat], turn player, bet, [board cards],
 * extra info, version].
 */
final class PokerRules extends BettingRules {
    static final String GAME = "POKER";

    PokerRules(GameServer server) {
        super(server, GAME, 9);
    }

    @Override
    void deal(Table table, Round round) {
        List<Table.Player> players = dealEach(table, round, 2);
        Table.Player small = players.size() == 2 ? round.dealer : after(table, round.dealer.seat);
        round.blind = after(table, small.seat);
        post(table, round, small, table.bet / 2, RAISE, "Mù nhỏ");
        post(table, round, round.blind, table.bet, RAISE, "Mù lớn");
    }

    @Override
    boolean nextStreet(Table table, Round round) {
        if (round.street > 2) return false;
        for (int i = round.street == 0 ? 3 : 1; i > 0; i--) round.board.add(round.draw());
        return true;
    }

    @Override
    Table.Player firstToAct(Table table, Round round) {
        return after(table, (round.street == 0 ? round.blind : round.dealer).seat);
    }

    @Override
    Hand hand(Round round, Seat seat) {
        List<JSONArray> cards = new ArrayList<>(seat.cards);
        cards.addAll(round.board);
        return PokerHand.best(cards);
    }

    @Override
    JSONArray snapshot(Table table, Round round, Parts parts) {
        return new JSONArray().put(round != null ? 1 : 0).put(parts.seconds).put(parts.now)
            .put(parts.now + turnMillis).put(new JSONArray().put(0).put(round == null ? 0 : round.id))
            .put(round == null ? 0 : round.id).put(parts.header).put(parts.others).put(parts.tokens)
            .put(parts.message).put(table.bet).put(round == null ? new JSONArray() : cards(round.board))
            .put(parts.extra).put(table.version);
    }
}
