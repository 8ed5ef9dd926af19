package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: Lieng Mau Tay (LIENGMAU, the client's
 * LiengMauTayActivity) at a table of nine, on {@link BettingRules}' betting and Lieng's hands
 * ({@link LiengRules.LiengHand}). Each player antes a bet and gets two cards; a street is bet,
 * starting after the dealer; on the second street each player, on his turn, draws his third card,
 * then bets as on any street: with a bet, or without (0: a check, or a call when owed); then the
 * hands are shown.
 * <p>
 * The draw: PLAY_COMMAND 6 ["LIENGMAU", 0]: "ok" [player, card], the turn staying with the drawer;
 * the others get GAME_COMMAND 6 [player, [0, 0]]. A bet on the second street before the draw is
 * refused; a player who never drew (timed out) gets the card at the showdown. Showdown, result and snapshot as Lieng's, the snapshot ending with the street (1 while
 * drawing), the others' rows holding a back for each of their cards.
 */
final class LiengMauRules extends BettingRules {
    static final String GAME = "LIENGMAU";
    static final int DRAW = 6, DRAW_PUSH = 6;

    LiengMauRules(GameServer server) {
        super(server, GAME, 9);
    }

    /** Registers the game; its moves come as PLAY_COMMAND, routed by BettingRules. */
    static void register(GameServer server) {
        server.tables.register(GAME, new LiengMauRules(server));
    }

    @Override
    void deal(Table table, Round round) {
        List<Table.Player> players = dealEach(table, round, 2);
        for (Table.Player p : players) post(table, round, p, table.bet, ANTE, "Cược");
    }

    @Override
    boolean nextStreet(Table table, Round round) {
        // the second street is the draw; after it the hands are shown
        return round.street == 0;
    }

    @Override
    Table.Player firstToAct(Table table, Round round) {
        return after(table, round.dealer.seat);
    }

    @Override
    Hand hand(Round round, Seat seat) {
        while (seat.cards.size() < 3) seat.cards.add(round.draw());
        return LiengRules.LiengHand.of(seat.cards);
    }

    /** The others' cards face down, a back ([0, 0], as the draw's push gives it) each. */
    @Override
    JSONArray shownCards(Round round, Seat seat) {
        JSONArray backs = new JSONArray();
        for (int i = 0; i < seat.cards.size(); i++) backs.put(new JSONArray().put(0).put(0));
        return backs;
    }

    @Override
    JSONArray showdown(Table table, Round round, String text, JSONArray rows) {
        table.pushAll(Commands.GAME_COMMAND, LiengRules.SHOWDOWN_PUSH, new JSONArray().put(text).put(round.id).put(rows));
        return new JSONArray();
    }

    @Override
    JSONArray snapshot(Table table, Round round, Parts parts) {
        return new JSONArray().put(round != null ? 1 : 0).put(parts.seconds).put(parts.now)
            .put(parts.now + turnMillis).put(round == null ? 0 : round.id).put(round == null ? 0 : round.id)
            .put(parts.header).put(parts.others).put(parts.tokens).put(parts.message).put(table.bet).put(parts.extra)
            .put(round == null ? 0 : round.street);
    }

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        Round round = table.playing ? (Round) table.round : null;
        boolean drawing = round != null && round.street == 1 && player.isSeated() && seat(player).inRound;
        if (request.type == BET && drawing && seat(player).cards.size() < 3) {
            throw new Request.Refused(1, link.text("Bạn phải rút bài trước", "Draw your card first"));
        }
        if (request.type != DRAW) return super.move(table, player, request);
        if (!drawing || round.turn != player) {
            throw new Request.Refused(1, link.text("Chưa đến lượt rút bài", "It is not your draw"));
        }
        if (seat(player).cards.size() >= 3) {
            throw new Request.Refused(1, link.text("Bạn đã rút bài", "You have drawn"));
        }
        JSONArray card = round.draw();
        seat(player).cards.add(card);
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (other != player) {
                table.push(other, Commands.GAME_COMMAND, DRAW_PUSH, new JSONArray().put(player.name())
                    .put(new JSONArray().put(0).put(0)));
            }
        }
        // the turn stays with the drawer, who bets next
        return Request.ok(new JSONArray().put(player.name()).put(card));
    }
}
