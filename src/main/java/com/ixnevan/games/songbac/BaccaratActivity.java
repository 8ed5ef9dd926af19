package com.ixnevan.games.songbac;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.api.service.RequestSender;
import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.TableStateMessage;
import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.games.songbac.baccarat.customviews.GameCardControllerBaccarat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Baccarat table: the house ("cai_baccrat") deals the player's and the banker's hands; the others
 * bet on the player ("0"), the tie ("1") or the banker ("2"). Pushes (GAME_COMMAND, by type): 4 the
 * table state, 0 a round opens, 9 another player's bet, 5 the result with the hands and the
 * balances. A bet is GAME_SERVICE type 1 [gameId, tableId, zone, amount].
 */
public final class BaccaratActivity extends SongBacActivity {

    public static final String HOUSE_DEALER = "cai_baccrat";

    public GameCardControllerBaccarat cardController;
    TextView userMoneyText;
    /** The chips' places on each zone, by zone key. */
    final HashMap<String, Rect> slotBoundsById = new HashMap<String, Rect>();
    /** The player of the bet push being applied. */
    String bettingUserId = "";
    /** What the last result said. */
    String resultText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.game_baccarat;
    }

    @Override
    protected void goToLogin() {
        super.goToLogin();
        cardController = (GameCardControllerBaccarat) findViewById(R.id.card_controller);
        userMoneyText = (TextView) findViewById(R.id.user_money);
        ViewUtils.scaleView((View) userMoneyText);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        actionControls.setListener(new BaccaratActionListener());
    }

    @Override
    protected boolean isDealerSeat(SongBacSeat seat) {
        boolean dealer = seat.getSeatIndex() == 0 && HOUSE_DEALER.equals(seat.getPlayer().name);
        if (dealer) seat.setAvatar(R.drawable.avatar_xocdia_nhacai);
        return dealer;
    }

    @Override
    protected String getSlotName(JSONArray bet) throws JSONException {
        String zone = bet.getString(2);
        return getString("0".equals(zone) ? R.string.baccarat_player
                : ("2".equals(zone) ? R.string.baccarat_banker : R.string.baccarat_tie));
    }

    @Override
    protected boolean hasBets() {
        return roundActive && actionControls.getBetSum() > 0;
    }

    @Override
    protected boolean canDoAction() {
        return hasBets();
    }

    // The table of the open/join reply: seats, chip levels, bets on each zone, seconds left.
    @Override
    public void onGameState(GameState gameState) {
        tableState = 9;
        TableStateMessage state = (TableStateMessage) gameState;
        resetTable();
        clearBoard();
        roundActive = state.isActive;
        actionControls.setBetLevel(state.betLevel);
        for (GamePlayerData player : state.players) {
            if (player == null) continue;
            if (player.position >= 0) {
                SongBacSeat seat = (SongBacSeat) createSeat(player.id, 0, player.chips, player.position,
                        player.nickname, "", true);
                dealerSeat = seat.getSeatIndex() == 0 ? seat : dealerSeat;
                dealerId = seat.getSeatIndex() == 0 ? seat.getPlayer().name : dealerId;
            }
            if (player.id.equals(app.getUserInfo().name)) {
                app.setUserCash(player.chips);
                userMoneyText.setText(MoneyFormat.formatAmount(app.getUserInfo().timestamp));
            }
        }
        refreshSeats();
        if (state.chipValues != null) {
            actionControls.setBetAmounts(state.chipValues, state.betLevel);
        }
        computeCenters();
        if (state.slots != null) {
            for (TableStateMessage.Slot slot : state.slots) {
                ((GameActionControlsBaccarat) actionControls).addBetRecord(slot.name, -1, slot.totalBet, slot.myBet);
            }
        }
        ((GameActionControlsBaccarat) actionControls).useHouseDealer();
        try {
            ((GameActionControlsBaccarat) actionControls).setGameState(roundActive ? 402 : 401);
        } catch (GameException e) {
            Logger.error("BaccaratActivity", e.getMessage(), e);
        }
        actionControls.setBetLimits(roundActive, app.getUserInfo().timestamp, actionControls.getBetSum(),
                actionControls.getPreviousBetSum());
        if (roundActive && state.remainingTime > 0) {
            countdownView.start((int) state.remainingTime);
        }
    }

    @Override
    public void onServerPush(BinaryMessage msg) throws JSONException {
        super.onServerPush(msg);
        switch (msg.code) {
            case 4:
                mainHandler.post(new BaccaratStateSync(this, msg));
                break;
            case 0:
                mainHandler.post(new BaccaratRoundStart(this, msg));
                break;
            case 9:
                bettingUserId = msg.getJSONArray(0).getString(0);
                mainHandler.post(new BaccaratPushBetRunnable(this, msg));
                break;
            case 5:
                mainHandler.post(new BaccaratRoundResult(this, msg));
                break;
            default:
                break;
        }
    }

    /** The reply to the user's bet: the bet's chips, the zones' totals and the new balance. */
    final void onBetConfirmed(ServerResponse response) {
        mainHandler.post(new BaccaratBetSync(this, response));
        mainHandler.post(new BaccaratResultTask(this, response));
    }

    /** A new round: the last round's chips, bets and hands go. */
    final void clearBoard() {
        chipController.clearChips();
        actionControls.clearBets();
        cardController.reset();
        computeCenters();
    }

    /** The round is open: betting is allowed until the countdown ends. */
    final void onRoundStarted() {
        roundActive = true;
        ((GameActionControlsBaccarat) actionControls).setControlsEnabled(true);
        actionControls.setBetLimits(true, app.getUserInfo().timestamp, actionControls.getBetSum(),
                actionControls.getPreviousBetSum());
    }

    /** The totals under the zones follow the records just added. */
    final void refreshBetTotals() {
        ((GameActionControlsBaccarat) actionControls).refreshButtons();
    }

    /** Where the chips go: each zone's button, in the chip layer's coordinates. */
    final void computeCenters() {
        int[] origin = new int[2];
        chipController.getLocationOnScreen(origin);
        GameActionControlsBaccarat controls = (GameActionControlsBaccarat) actionControls;
        String[] zones = {"0", "1", "2"};
        for (String zone : zones) {
            Rect bounds = boundsOf(controls.getBetArea(zone), origin);
            slotBoundsById.put(zone, bounds);
            chipController.addSlot(bounds, zone, ViewUtils.dpToPixels(getApplicationContext(), 40));
        }
    }

    private static Rect boundsOf(View view, int[] origin) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + view.getWidth(),
                at[1] - origin[1] + view.getHeight());
    }

    /** Sends a bet of the chip value selected on a zone. */
    final void placeBet(String zone, long amount) {
        if (!roundActive || amount <= 0 || zone.length() == 0) {
            return;
        }
        try {
            RequestSender.send(new BaccaratEventListener(this), gameId, 1, tableId, zone, amount);
        } catch (JSONException e) {
            Logger.error("BaccaratActivity", e.getMessage(), e);
        }
    }

    // The zones send their action with the chip value; rebet, bet again and clear are Long Ho's.
    private final class BaccaratActionListener implements ActionListener {
        @Override
        public void onSelect(int chip) {
        }

        @Override
        public boolean onData(HashMap<String, Object> data) {
            return false;
        }

        @Override
        public boolean onAction(int action, long data) {
            placeBet(actionControls.getSlotKey(action), data);
            return true;
        }
    }

    // Replies come to the callbacks of the requests.
    @Override
    public void onSocketMessage(ServerResponse response) throws JSONException {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
