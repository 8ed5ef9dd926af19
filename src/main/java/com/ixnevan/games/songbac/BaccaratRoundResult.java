package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.games.songbac.baccarat.customviews.GameCardControllerBaccarat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;

/**
 * A round's result: index 0 the player's cards, 1 the banker's, 2 the winning zone ("0" player,
 * "1" tie, "2" banker), 3 the balances [[id, balance]], 4 and 5 the player's and banker's points.
 * Turns up both hands, marks the winning zone, says who won and sets the balances.
 */
final class BaccaratRoundResult implements Runnable {
    final BaccaratActivity activity;
    final BinaryMessage response;

    BaccaratRoundResult(BaccaratActivity activity, BinaryMessage response) {
        this.activity = activity;
        this.response = response;
    }

    public final void run() {
        try {
            GameCardControllerBaccarat cards = (GameCardControllerBaccarat) activity.cardController;
            cards.showHand(GameCardControllerBaccarat.PLAYER, Card.parseCards(response.getJSONArray(0)));
            cards.showHand(GameCardControllerBaccarat.BANKER, Card.parseCards(response.getJSONArray(1)));
            String winner = response.getString(2);
            ((GameActionControlsBaccarat) activity.actionControls).highlightBetSlot(winner, true, true);
            int playerPoints = response.getInt(4);
            int bankerPoints = response.getInt(5);
            int text = "0".equals(winner) ? R.string.baccarat_result_player
                    : ("2".equals(winner) ? R.string.baccarat_result_banker : R.string.baccarat_result_tie);
            activity.resultText = activity.getString(text, playerPoints, bankerPoints);
            activity.showNetworkNotice(activity.resultText);
            JSONArray balances = response.getJSONArray(3);
            for (int i = 0; i < balances.length(); i++) {
                JSONArray entry = balances.getJSONArray(i);
                String id = entry.getString(0);
                long balance = entry.getLong(1);
                if (id.equals(activity.getCurrentPlayer().name)) {
                    activity.getCurrentPlayer().timestamp = balance;
                    activity.userMoneyText.setText(MoneyFormat.formatAmount(balance));
                }
                SongBacSeat seat = (SongBacSeat) activity.seats.get(id);
                if (seat != null) {
                    seat.setCash(balance);
                }
            }
            activity.roundActive = false;
            ((GameActionControlsBaccarat) activity.actionControls).setControlsEnabled(false);
        } catch (Exception e) {
            Logger.error("BaccaratActivity", e.getMessage(), e);
        }
    }
}
