package com.ixnevan.games.songbai;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.BigTwoTableData;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.PlayerSeatData;
import com.ixnevan.games.data.PlayerSummaryData;
import com.ixnevan.games.songbai.tienlen.customviews.GameCardControllerTienLen;
import com.ixnevan.games.songbai.tienlen.customviews.GameChipControllerTienlen;
import com.ixnevan.games.songbai.xam.customviews.GameActionControlsXam;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.games.songbai.xam.customviews.XamSeat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class XamActivity extends BaiVietActivity {
    BigTwoTableData currentTableState;
    GameActionControlsXam actionControls5;
    GameChipControllerTienlen chipController;
    GameCardControllerTienLen cardController;
    protected CountDownTimer turnTimer;
    private final int activeFlag = 1;
    private final int inactiveFlag = 0;
    PlayerSummaryData currentPlayer = null;
    ArrayList<Card[]> queuedCardSets = new ArrayList<>();
    int queueIndex = 0;

    // Resets the status of every seat that is still active.
    static void resetActiveSeatStatus(XamActivity activity) {
        Enumeration<SeatGeneral> enumeration = activity.seats.elements();
        while (enumeration.hasMoreElements()) {
            XamSeat seat = (XamSeat) enumeration.nextElement();
            if (seat.active) {
                seat.setStatus(-2);
            }
        }
    }

    /**
     * Rebuilds the whole table from a snapshot: views, seats, cards and alerts are reset first, so
     * every seat below is created fresh.
     */
    private void applyTableState(BigTwoTableData table) {
        clearTable();
        resetSeats();
        actionControls5.setMode(-1);
        currentPlayer = null;
        isPlaying = table.playing;
        cardController.clear();
        alertController.reset();
        if (table.summary != null) {
            currentPlayer = (PlayerSummaryData) table.summary;
            // The local seat counts as active when no round is running, or when its status is 1
            // during one.
            PlayerSeat seat = (PlayerSeat) createSeat(accountManager.getAccount().userId, 0L, currentPlayer.displayName, currentPlayer.avatar, currentPlayer.balance, currentPlayer.level, !isPlaying || (isPlaying && currentPlayer.status == 1));
            seat.setDealer(currentPlayer.dealer);

            if (currentPlayer.dealer)
                lockButton.setVisibility(lockButton.VISIBLE);

            if (!isPlaying)
                seat.setReady(currentPlayer.status == 1);

            seat.updateSeatView(isPlaying && seat.active, true);

            if (isPlaying)
                seat.showChatBubble(currentPlayer.chatMessage);
        }

        for (int i = 0; i < table.playerSeats.length; i++) {
            if (table.playerSeats[i] != null) {
                PlayerSeatData data = (PlayerSeatData) table.playerSeats[i];
                // Other seats are active when no round is running or their status is 1.
                createSeat(data.playerId, 0L, data.displayName, data.avatar, data.balance, data.level, !isPlaying || (data.status == 1));
                XamSeat bigTwoSeat = (XamSeat) seats.get(data.playerId);
                bigTwoSeat.setInGame(table.state == 1);

                // Card counts apply only during a round; otherwise the ready flag is shown
                // instead.
                if (isPlaying) {
                    bigTwoSeat.setCardCount(data.cardCount);
                }

                Logger.debug(this, "addPlayer: " + data.playerId + " "
                        + isPlaying + ", " + (data.status == 1) + ", "
                        + table.state);
                bigTwoSeat.setDealer(data.dealer);

                if (!isPlaying)
                    bigTwoSeat.setReady(!isPlaying && data.status == 1);

                bigTwoSeat.updateSeatView(isPlaying && bigTwoSeat.active,
                        bigTwoSeat.playerInfo.userId.equals(accountManager.getAccount().userId));
            }
        }

        if (isPlaying && table.resultEntries != null) {
            cardController.showCenterCards(table.resultEntries);
        }

        // A non-empty status text shows the message and result in place of action buttons.
        if (table.statusText != null && table.statusText.length() > 0) {
            showMessage(table.statusText);
            showResult(table.resultText);
        } else {
            if (currentPlayer != null) {
                int rankValue = currentPlayer.status;
                int wins = currentPlayer.wins;
                updateActionButtons(rankValue, currentPlayer.dealer);
            } else {
                // Without a local player summary the controls go to spectator mode 5.
                actionControls5.setMode(5);
            }
        }
        updateUi();
        if (moneyLabel != null) {
            moneyLabel.setText(Localizer.get(tableId, getApplicationContext())
                    + ": " + MoneyFormat.formatAmount(table.pot));
        }
        if (startButton != null) {
            // The start button is hidden once the local player has a summary, that is, holds a
            // seat.
            startButton
                    .setVisibility(table.summary != null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Seats are synced and the table locked before the result is shown. The wait lets the posted
     * result task finish (or notify lock) before the done task is posted, so this must not run on
     * the handler's thread.
     */
    static void handleGameResult(XamActivity activity, ServerResponse response) throws JSONException {
        JSONArray array = response.getJSONArray("ok");
        activity.syncSeats(array.getJSONArray(2));
        activity.lockTable();
        activity.handler.post(new XamGameResultTask(activity, array));
        synchronized (activity.lock) {
            try {
                // Waits at most 5000 ms; on timeout or interrupt the done task is posted anyway.
                activity.lock.wait(5000L);
            } catch (InterruptedException e) {
            }
        }
        int result = array.getInt(0);
        activity.handler.post(new XamGameResultDoneTask(activity, result));
    }

    static void postTableUpdate(XamActivity activity, JSONArray array) {
        activity.handler.post(new XamTableUpdateTask(activity, array));
    }

    /**
     * Posts the played cards, then the end-of-game task only when array[0] is true, then the
     * after-play task; the handler runs them in that order.
     */
    static void handlePlayResult(XamActivity activity, JSONArray array) throws JSONException {
        ((PlayerSeat) activity.seats.get(activity.accountManager.getAccount().userId)).clearSelection();
        boolean endGame = array.getBoolean(0);
        activity.showMessage(array.getString(2));
        Card[] cards = Card.parseCards(array.getJSONArray(1));
        PlayerSeat seat = (PlayerSeat) activity.seats.get(activity.accountManager.getAccount().userId);
        activity.handler.post(new XamShowPlayedCardsTask(activity, seat, cards, array));
        if (endGame) {
            activity.handler.post(new XamPlayEndTask(activity, array, seat));
        }
        activity.handler.post(new XamAfterPlayTask(activity));
    }

    final void showSeatResult(String playerId, String message, boolean winner) {
        showMessage(message);
        XamSeat seatData = (XamSeat) seats.get(playerId);
        handler.post(new XamSeatResultTask(this, seatData, winner));
    }

    /**
     * The index restarts at 0 but sets are appended to the existing list, which is emptied only by
     * handleSeatResult or a timeout command.
     */
    static void queueCardSets(XamActivity activity, JSONArray array) throws JSONException {
        activity.queueIndex = 0;
        for (int i = 0; i < array.length(); i++) {
            Card[] cards = Card.parseCards(array.getJSONArray(i));
            activity.queuedCardSets.add(cards);
        }
        // Nothing is shown unless at least one set parsed and the local player has a seat.
        if (activity.queuedCardSets.size() > 0 && activity.seats.containsKey(activity.accountManager.getAccount().userId)) {
            PlayerSeat seat = (PlayerSeat) activity.seats.get(activity.accountManager.getAccount().userId);
            activity.handler.post(new XamShowCardSetTask(activity, seat));
        }
    }

    static void handleSeatResult(XamActivity activity, JSONArray array) throws JSONException {
        activity.showSeatResult(activity.accountManager.getAccount().userId, array.getString(0), array.getBoolean(1));
        // Cleared after the result so later card-set cycling starts from an empty queue.
        activity.queuedCardSets.clear();
    }

    static void handleGameEnd(XamActivity activity, JSONArray array) {
        // Set before the end task is posted, so code running before that task already sees the
        // game as over.
        activity.isPlaying = false;
        activity.handler.post(new XamGameEndTask(activity, array));
    }

    // Moves to the next queued card set, wrapping around at the end.
    static boolean showNextCardSet(XamActivity activity) {
        boolean shown = false;
        // With no queued sets or no local seat the index is left as is and false is returned.
        if (activity.queuedCardSets.size() > 0 && activity.seats.containsKey(activity.accountManager.getAccount().userId)) {
            activity.queueIndex++;
            // With 3 queued sets, index 2 becomes 3 and wraps to 0.
            if (activity.queueIndex >= activity.queuedCardSets.size()) {
                activity.queueIndex = 0;
            }
            PlayerSeat seat = (PlayerSeat) activity.seats.get(activity.accountManager.getAccount().userId);
            activity.handler.post(new XamShowNextCardSetTask(activity, seat));
            shown = true;
        }
        return shown;
    }

    @Override
    public final void onGameCommand(int addline, BinaryMessage json) {
        // The round timer is paused while a command is handled and restarted after the switch.
        if (roundTimer != null)
            roundTimer.cancel();
        switch (addline) {
            case 0:
                try {
                    String playerId = json.getString(0);
                    if (playerId.equals(accountManager.getAccount().userId))
                        handler.post(new XamOwnTimeoutTask(this));
                    XamSeat seat = (XamSeat) seats.get(playerId);
                    if (seat != null) {
                        boolean endGame = json.getBoolean(1);
                        Card[] list = Card.parseCards(json.getJSONArray(2));
                        showMessage(json.getString(3));
                        queuedCardSets.clear();
                        handler.post(new XamTimeoutCardsTask(this, seat, list, json, playerId));

                        // With delays on, waits up to 2000 ms so the timed-out cards are shown
                        // before the end and done tasks are posted.
                        if (useDelay) {
                            synchronized (lock) {
                                try {
                                    lock.wait(2000L);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        if (endGame) {
                            handler.post(new XamTimeoutEndTask(this, json, seat));
                        }

                        handler.post(new XamTimeoutDoneTask(this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    showSeatResult(json.getString(0), json.getString(1),
                            json.getBoolean(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                runOnUiThread(new XamPlayerInfoTask(this, json));
                break;
            case 3:
                runOnUiThread(new XamOtherInfoTask(this, json));
                break;
            case 5:
                try {
                    clearTable();
                    showMessage("");
                    if (!seats.containsKey(accountManager.getAccount().userId)) {
                        isPlaying = false;
                    }
                    handler.post(new XamRoundSummaryTask(this, json));

                    // Gives the summary task up to 1000 ms before the done task is posted.
                    synchronized (lock) {
                        try {
                            lock.wait(1000L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }

                    handler.post(new XamRoundSummaryDoneTask(this));

                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                // The round timer is not restarted after this command.
                return;
            case 10:
                try {
                    onServerEvent(json);
                } catch (JSONException e) {
                    Logger.error("XamActivity", "Error:" + e.getMessage(), e);
                }
			break;
            case 12:
                try {
                    String playerId = json.getString(0);
                    // The value at index 0 is compared to the table key; only a match updates the
                    // seat index.
                    if (currentTableState.tableKey.equals(playerId)) {
                        currentSeatIndex = json.getInt(1);
                    }
                } catch (JSONException e) {
                    Logger.error("XamActivity", "Error:" + e.getMessage(), e);
                }
			break;
        }
        if (roundTimer != null)
            roundTimer.start();
    }

    @Override
    public final void onBinaryMessage(BinaryMessage json) {

    }

    /**
     * Status 1 gives mode 4 in a round or 0 outside one; status 0 gives -1 in a round, else 2 for
     * the dealer and 1 for others. Any other status leaves the mode unchanged.
     */
    public final void updateActionButtons(int listcard, boolean isDealer) {
        if (listcard == 1) {
            if (isPlaying)
                actionControls5.setMode(4);
            else
                actionControls5.setMode(0);
        } else if (listcard == 0) {
            if (isPlaying)
                actionControls5.setMode(-1);
            else {
                if (isDealer)
                    actionControls5.setMode(2);
                else
                    actionControls5.setMode(1);
            }
        }
    }

    @Override
    protected final void initActionControls(GameActionControls actionControls) {

    }

    @Override
    public final void onGameState(GameState table) {
        if (table instanceof BigTwoTableData) {
            applyTableState((BigTwoTableData) table);
        }
    }

    @Override
    public final void onArrayReceived(JSONArray socket) {

    }

    @Override
    protected final void updateSeats(Card[] cardlist) {
        // cardlist must hold at least one card; firstElement throws on an empty vector.
        Vector<Card> cardsCopy = new Vector<>();
        for (int i = 0; i < cardlist.length; i++) {
            cardsCopy.add(cardlist[i]);
        }
        PlayerSeat tienlenSeat = (PlayerSeat) seats
                .get(accountManager.getAccount().userId);
        XamDealCardsCallback loop = new XamDealCardsCallback(this, tienlenSeat, cardsCopy);
        try {
            cardController.sendShowCardTo(cardsCopy.firstElement(), seats.get(accountManager.getAccount().userId),
                    loop, 0, false, useDelay);
        } catch (GameException e) {
        }
        // The controller is disabled even if sending the first card failed.
        cardController.setEnabled(false);
    }

    @Override
    public final void onServerResponse(ServerResponse socket) {

    }

    @Override
    protected final void onSocketMessage(ServerResponse socket) throws JSONException {
        GameState gameState = GameDataFactory.createTableData(socket.getJSONArray("ok"), true, tableId);
        // The stored state is replaced only when the new snapshot has a summary; it keeps the old
        // table key and id. Otherwise the previous state is reapplied.
        if (gameState.summary != null) {
            gameState.tableKey = this.currentTableState.tableKey;
            gameState.tableId = this.currentTableState.tableId;
            this.currentTableState = (BigTwoTableData) gameState;
        }
        applyTableState(this.currentTableState);
    }

    @Override
    protected final void onGameStateUpdate(GameState gameState) {
        this.currentTableState = (BigTwoTableData) gameState;
        String key = this.currentTableState.tableKey;
        int num = this.currentTableState.roundNumber;
        String tdecks = this.currentTableState.tableId;
        BaseGameData summary = this.currentTableState.summary;
        // Table info is set before the state is applied so the rebuilt table shows the current
        // key, round and id.
        setTableInfo(key, num, tdecks);
        applyTableState(this.currentTableState);
    }

    @Override
    protected final BaiVietSeat getSeat(String playerId, int index) {
        // Game mode 2 is treated as offline; the local seat uses style 1 offline and 2 online,
        // other seats take their index as style.
        boolean isOffline = this.gameMode == 2;
        BaiVietSeat seat;
        if (playerId.equals(accountManager.getAccount().userId)) {
            seat = new PlayerSeat(getApplicationContext());
            seat.offline = isOffline;
            seat.setSeatStyle(!isOffline ? 2 : 1);
            ((PlayerSeat) seat).setActionControls(actionControls5);
        } else {
            seat = new XamSeat(getApplicationContext());
            seat.offline = isOffline;
            seat.setSeatStyle(index);
        }
        return seat;
    }

    @Override
    public final void onSeatOccupied(SeatGeneral seatView) {
        roundTimer.cancel();
        actionControls5.setMode(4);
    }

    @Override
    protected final void onGameStateChanged(GameState gameState) {
        this.currentTableState = (BigTwoTableData) gameState;
        super.onGameStateChanged(gameState);
    }

    @Override
    protected final void onPlayersChanged(JSONArray banner) {
        super.onPlayersChanged(banner);
        actionControls5.setMode(-1);
    }

    @Override
    public final void onArrayAck(JSONArray banner) throws JSONException {
        super.onArrayAck(banner);
        final String reason = banner.getString(4);
        handler.post(new XamAckMessageTask(this, reason));
    }

    @Override
    protected final void initGame() {
        try {
            RequestSender3.send(new XamInitGameCallback(this), 1, this.tableId);
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onArrayPush(JSONArray mess) throws JSONException {
        super.onArrayPush(mess);
        handler.post(new XamPushMessageTask(this, mess));
    }

    @Override
    public final void onArrayData(JSONArray mess) throws JSONException {
        // Seats are synced before the table is locked and the round start is posted.
        syncSeats(mess.getJSONArray(3));
        int startKey = mess.getInt(0);
        lockTable();
        if (startKey == 1) {
            handler.post(new XamStartRoundTask(this, mess));
            // With delays on, waits up to 20000 ms for the start-round task before the bet task is
            // posted; the bet task is always posted.
            if (useDelay)
                synchronized (lock) {
                    try {
                        lock.wait(20000L);
                    } catch (InterruptedException e) {
                    }
                }
        }
        int startBet = mess.getInt(1);
        handler.post(new XamStartBetTask(this, startBet));
    }

    @Override
    protected final void goToLogin() {
        super.goToLogin();
        tracker.track("XAM");
        cardController = (GameCardControllerTienLen) findViewById(R.id.gamesendcard);
        // The card controller needs the window manager before cards can be sent.
        cardController.attachToWindow(getWindowManager());
        chipController = (GameChipControllerTienlen) findViewById(R.id.gamegatherchip);
        actionControls5 = (GameActionControlsXam) findViewById(R.id.gameControlsView);
        ViewUtils.scaleView(startButton);
        ViewUtils.scaleView(tracker);
        ViewUtils.scaleView(cardController);
        ViewUtils.scaleView(tableHeader.infoView);
        ViewUtils.scaleView(actionControls5);
        ViewUtils.scaleView((View) moneyLabel);
        ViewUtils.scaleView(chipController);
        ViewUtils.scaleView((ImageView) findViewById(R.id.table_img));
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        actionControls5.setListener(new XamActionListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since goToLogin looks views up by id.
        setContentView(R.layout.game_xam);
        try {
            // A GameException from any step skips the remaining ones; bindListeners needs
            // actionControls5, which goToLogin assigns.
            goToLogin();
            readIntentData();
            bindListeners();
        } catch (GameException e) {
            Logger.error(getClass().getName(), "Error@onCreate:"
                    + e.getMessage(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (turnTimer != null)
            turnTimer.cancel();
    }

    @Override
    public final void onStartGame() {
        if (seats.containsKey(accountManager.getAccount().userId)
                && ((PlayerSeat) seats
                .get(accountManager.getAccount().userId)).canPlay()) {
            actionControls5.setMode(3);
        } else {
            actionControls5.setMode(5);
        }
    }

    @Override
    protected final void onRoundStart() {
        try {
            ApiClient.request(new XamRoundStartCallback(this));
        } catch (JSONException e) {
        }
    }

    @Override
    protected final void lockTable() {
        super.lockTable();
        handler.post(new XamLockTableTask(this));
    }
}
