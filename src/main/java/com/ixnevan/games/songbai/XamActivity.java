/*
 * Runs one card-game table screen: it turns server snapshots and commands into seat views, card
 * animations and action-button modes. Snapshots land in currentTableState and applyTableState
 * rebuilds the whole table from them. Command handlers parse JSON, post UI work to mainHandler in
 * a fixed order and may block on pauseLock with a timeout so animations can play between steps.
 * The local player's seat is a PlayerSeat and other seats are XamSeat. onCreate must call
 * goToLogin before bindListeners, because goToLogin looks up the controls that bindListeners
 * wires.
 */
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
    /**
     * Last table snapshot applied; onServerEvent reuses its table id and game type when it stores
     * a newer snapshot.
     */
    BigTwoTableData currentTableState;
    GameActionControlsXam actionControls5;
    GameChipControllerTienlen chipController;
    GameCardControllerTienLen cardController;
    protected CountDownTimer turnTimer;
    private final int activeFlag = 1;
    private final int inactiveFlag = 0;
    /**
     * Summary of the local player taken from the snapshot header; null while the user only
     * watches.
     */
    PlayerSummaryData currentPlayer = null;
    /**
     * Card sets the local player can cycle through; queueIndex selects the one in use and is kept
     * inside the list's bounds by showNextCardSet.
     */
    ArrayList<Card[]> queuedCardSets = new ArrayList<>();
    int queueIndex = 0;

    // Resets the status of every seat that is still active.
    static void resetActiveSeatStatus(XamActivity activity) {
        Enumeration<SeatGeneral> enumeration = activity.seats.elements();
        while (enumeration.hasMoreElements()) {
            // The cast requires every entry in seats to be a XamSeat.
            XamSeat seat = (XamSeat) enumeration.nextElement();
            if (seat.active) {
                seat.setAlertText(-2);
            }
        }
    }

    // Stops the table's own countdown (the Xâm declaration time); it may run on a network thread.
    private void clearTable() {
        if (turnTimer != null)
            turnTimer.cancel();
    }

    /**
     * Rebuilds the table from scratch: it clears timers, seats, centre cards and alerts, then adds
     * the local seat from the header, then the other players, then picks a message or button mode.
     */
    private void applyTableState(BigTwoTableData table) {
        clearTable();
        clearSeats();
        actionControls5.setMode(-1);
        currentPlayer = null;
        isPlaying = table.isActive;
        cardController.clearCenterCards();
        alertController.fadeOutAll();
        if (table.header != null) {
            currentPlayer = (PlayerSummaryData) table.header;
            // The seat is drawn ready when no round is running, or when a round runs and rankValue
            // is 1.
            PlayerSeat seat = (PlayerSeat) createSeat(app.getUserInfo().name, 0L, currentPlayer.balance, currentPlayer.seatIndex, currentPlayer.name, currentPlayer.extraData, !isPlaying || (isPlaying && currentPlayer.rankValue == 1));
            seat.setDealer(currentPlayer.isWinner);

            if (currentPlayer.isWinner)
                lockButton.setVisibility(lockButton.VISIBLE);

            if (!isPlaying)
                seat.setReady(currentPlayer.rankValue == 1);

            seat.refreshStatus(isPlaying && seat.active, true);

            if (isPlaying)
                seat.addCards(currentPlayer.cards);
        }

        for (int i = 0; i < table.players.length; i++) {
            if (table.players[i] != null) {
                PlayerSeatData data = (PlayerSeatData) table.players[i];
                createSeat(data.id, 0L, data.chips, data.position, data.nickname, data.extraData, !isPlaying || (data.isReady));
                XamSeat bigTwoSeat = (XamSeat) seats.get(data.id);
                // Other players' cards are shown only when the table state is 1.
                bigTwoSeat.setCardsVisible(table.state == 1);

                if (isPlaying) {
                    // During a round the rank field is used as the number of cards shown on the
                    // seat.
                    bigTwoSeat.setCardCount(data.rank);
                }

                Logger.debug("XamActivity", "addPlayer: " + data.id + " "
                        + isPlaying + ", " + (data.isReady) + ", "
                        + table.state);
                bigTwoSeat.setDealer(data.seatIndex == 1);

                if (!isPlaying)
                    bigTwoSeat.setReady(!isPlaying && data.isReady);

                // The second flag is true only for the seat whose name matches the local user.
                bigTwoSeat.refreshStatus(isPlaying && bigTwoSeat.active,
                        bigTwoSeat.playerInfo.name.equals(app.getUserInfo().name));
            }
        }

        if (isPlaying && table.resultEntries != null) {
            cardController.showCenterCards(table.resultEntries);
        }

        // A non-empty table message takes priority: it is shown and onPlayersChanged sets the
        // controls to mode -1, so updateActionButtons is skipped.
        if (table.message != null && table.message.length() > 0) {
            showMessage(table.message, 0);
            onPlayersChanged(null);
        } else {
            if (currentPlayer != null) {
                int rankValue = currentPlayer.rankValue;
                int wins = currentPlayer.wins;
                updateActionButtons(rankValue, currentPlayer.isWinner);
            } else {
                // A watcher with no summary gets mode 5.
                actionControls5.setMode(5);
            }
        }
        refreshSeats();
        if (tableInfoText != null) {
            tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext())
                    + ": " + MoneyFormat.formatAmount(table.betLevel));
        }
        if (seatOrderButton != null) {
            // The seat-order button is hidden once the local player has a summary, that is, holds a
            // seat.
            seatOrderButton
                    .setVisibility(table.header != null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Element 2 of the "ok" array syncs the seats and element 0 is the result code. The calling
     * thread waits up to 5000 ms, or less if pauseLock is notified, so the done task is posted
     * only after the result task has had time to run. An interrupt ends the wait early and is
     * ignored.
     */
    static void handleGameResult(XamActivity activity, ServerResponse response) throws JSONException {
        JSONArray array = response.getJSONArray("ok");
        activity.syncSeats(array.getJSONArray(2));
        activity.lockTable();
        activity.mainHandler.post(new XamGameResultTask(activity, array));
        synchronized (activity.pauseLock) {
            try {
                activity.pauseLock.wait(5000L);
            } catch (InterruptedException e) {
            }
        }
        int result = array.getInt(0);
        activity.mainHandler.post(new XamGameResultDoneTask(activity, result));
    }

    /**
     * Only posts the update; the array is read later on the main thread.
     */
    static void postTableUpdate(XamActivity activity, JSONArray array) {
        activity.mainHandler.post(new XamTableUpdateTask(activity, array));
    }

    /**
     * Array layout: 0 is the end-of-game flag, 1 the played cards, 2 the message. The three tasks
     * run in posting order, so the end task, when posted, always runs between showing the cards
     * and the after-play task. The local player's seat must be present.
     */
    static void handlePlayResult(XamActivity activity, JSONArray array) throws JSONException {
        ((PlayerSeat) activity.seats.get(activity.app.getUserInfo().name)).clearSelection();
        boolean endGame = array.getBoolean(0);
        activity.showMessage(array.getString(2), 0);
        Card[] cards = Card.parseCards(array.getJSONArray(1));
        PlayerSeat seat = (PlayerSeat) activity.seats.get(activity.app.getUserInfo().name);
        activity.mainHandler.post(new XamShowPlayedCardsTask(activity, seat, cards, array));
        if (endGame) {
            activity.mainHandler.post(new XamPlayEndTask(activity, array, seat));
        }
        activity.mainHandler.post(new XamAfterPlayTask(activity));
    }

    /**
     * Shows the message at once, but the seat update runs on the main thread. A missing player id
     * gives a null seat to the task.
     */
    final void showSeatResult(String playerId, String message, boolean winner) {
        showMessage(message, 0);
        XamSeat seatData = (XamSeat) seats.get(playerId);
        mainHandler.post(new XamSeatResultTask(this, seatData, winner));
    }

    /**
     * The index restarts at 0 and the existing list is emptied before the new sets are added.
     */
    static void queueCardSets(XamActivity activity, JSONArray array) throws JSONException {
        activity.queueIndex = 0;
        activity.queuedCardSets.clear();
        for (int i = 0; i < array.length(); i++) {
            Card[] cards = Card.parseCards(array.getJSONArray(i));
            activity.queuedCardSets.add(cards);
        }
        if (activity.queuedCardSets.size() > 0 && activity.seats.containsKey(activity.app.getUserInfo().name)) {
            PlayerSeat seat = (PlayerSeat) activity.seats.get(activity.app.getUserInfo().name);
            activity.mainHandler.post(new XamShowCardSetTask(activity, seat));
        }
    }

    /**
     * Element 0 is the message and element 1 the winner flag. The queue is emptied once the result
     * is shown.
     */
    static void handleSeatResult(XamActivity activity, JSONArray array) throws JSONException {
        activity.showSeatResult(activity.app.getUserInfo().name, array.getString(0), array.getBoolean(1));
        activity.queuedCardSets.clear();
    }

    static void handleGameEnd(XamActivity activity, JSONArray array) {
        // The flag is cleared at once, before the posted task runs, so later snapshots already see
        // the round as over.
        activity.isPlaying = false;
        activity.mainHandler.post(new XamGameEndTask(activity, array));
    }

    // Moves to the next queued card set, wrapping around at the end.
    static boolean showNextCardSet(XamActivity activity) {
        boolean shown = false;
        if (activity.queuedCardSets.size() > 0 && activity.seats.containsKey(activity.app.getUserInfo().name)) {
            activity.queueIndex++;
            if (activity.queueIndex >= activity.queuedCardSets.size()) {
                activity.queueIndex = 0;
            }
            PlayerSeat seat = (PlayerSeat) activity.seats.get(activity.app.getUserInfo().name);
            activity.mainHandler.post(new XamShowNextCardSetTask(activity, seat));
            shown = true;
        }
        return shown;
    }

    @Override
    public final void onResult(int addline, BinaryMessage json) {
        // The server watch timer is stopped while a command is handled and restarted at the end;
        // command 5 returns early and skips the restart.
        if (checkServerTimer != null)
            checkServerTimer.cancel();
        switch (addline) {
            // Command 0 layout: 0 player id, 1 end-of-game flag, 2 cards, 3 message. The
            // own-timeout task is posted even when that player has no seat.
            case 0:
                try {
                    String playerId = json.getString(0);
                    if (playerId.equals(app.getUserInfo().name))
                        mainHandler.post(new XamOwnTimeoutTask(this));
                    XamSeat seat = (XamSeat) seats.get(playerId);
                    if (seat != null) {
                        boolean endGame = json.getBoolean(1);
                        Card[] list = Card.parseCards(json.getJSONArray(2));
                        showMessage(json.getString(3), 0);
                        queuedCardSets.clear();
                        mainHandler.post(new XamTimeoutCardsTask(this, seat, list, json, playerId));

                        // The 2000 ms pause happens only while the activity is resumed, so a
                        // paused screen does not delay the following tasks.
                        if (isResumed) {
                            synchronized (pauseLock) {
                                try {
                                    pauseLock.wait(2000L);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        if (endGame) {
                            mainHandler.post(new XamTimeoutEndTask(this, json, seat));
                        }

                        mainHandler.post(new XamTimeoutDoneTask(this));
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
            // Round summary: a user with no seat is marked as not playing, and the done task
            // follows after a wait of up to 1000 ms.
            case 5:
                try {
                    clearTable();
                    showMessage("", 0);
                    if (!seats.containsKey(app.getUserInfo().name)) {
                        isPlaying = false;
                    }
                    mainHandler.post(new XamRoundSummaryTask(this, json));

                    synchronized (pauseLock) {
                        try {
                            pauseLock.wait(1000L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }

                    mainHandler.post(new XamRoundSummaryDoneTask(this));

                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                }
                // The round timer is not restarted after this command.
                return;
            case 10:
                try {
                    postTableUpdate(this, json.getJSONArray(0));
                } catch (JSONException e) {
                    Logger.error("XamActivity", "Error:" + e.getMessage(), e);
                }
			break;
            // Element 0 is compared with the current table id; only a match updates
            // currentSeatIndex from element 1.
            case 12:
                try {
                    String playerId = json.getString(0);
                    if (currentTableState.tableId.equals(playerId)) {
                        currentSeatIndex = json.getInt(1);
                    }
                } catch (JSONException e) {
                    Logger.error("XamActivity", "Error:" + e.getMessage(), e);
                }
			break;
        }
        if (checkServerTimer != null)
            checkServerTimer.start();
    }

    @Override
    public final void onErrorResponse(BinaryMessage json) {

    }

    /**
     * Maps the player's state to a control mode. For 1: mode 4 during a round, else 0. For 0: mode
     * -1 during a round, else 2 for the dealer and 1 for others. For example, 0, not playing and
     * dealer gives mode 2. Any other value leaves the mode unchanged.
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
        // The cards are copied into a Vector so the deal callback gets its own list.
        Vector<Card> cardsCopy = new Vector<>();
        for (int i = 0; i < cardlist.length; i++) {
            cardsCopy.add(cardlist[i]);
        }
        PlayerSeat tienlenSeat = (PlayerSeat) seats
                .get(app.getUserInfo().name);
        XamDealCardsCallback loop = new XamDealCardsCallback(this, tienlenSeat, cardsCopy);
        try {
            // Deals the first card to the local seat and passes the callback the full list. An
            // empty array makes firstElement throw, which is caught, and the controller is then
            // disabled as usual.
            cardController.sendShowCardTo(cardsCopy.firstElement(), seats.get(app.getUserInfo().name),
                    loop, 0, false, isResumed);
        } catch (RuntimeException e) {
        }
        cardController.setEnabled(false);
    }

    @Override
    public final void onSocketMessage(ServerResponse socket) {

    }

    @Override
    protected final void onServerEvent(ServerResponse socket) throws JSONException {
        boolean seated = seats.containsKey(app.getUserInfo().name);
        GameState gameState = GameDataFactory.createTableData(socket.getJSONArray("ok"), withOwnSeat(seated), gameType);
        // The stored state is replaced when the new snapshot has a summary, or whenever the user
        // watches; it keeps the old table key and id. Otherwise the previous state is reapplied.
        if (gameState.header != null || !seated) {
            gameState.tableId = this.currentTableState.tableId;
            gameState.gameType = this.currentTableState.gameType;
            this.currentTableState = (BigTwoTableData) gameState;
        }
        // Runs even when the stored state was kept, so the screen is always redrawn.
        applyTableState(this.currentTableState);
    }

    @Override
    protected final void onGameStateUpdate(GameState gameState) {
        this.currentTableState = (BigTwoTableData) gameState;
        String key = this.currentTableState.tableId;
        int num = this.currentTableState.maxSeats;
        String tdecks = this.currentTableState.gameType;
        BaseGameData summary = this.currentTableState.header;
        setTableConfig(key, num, tdecks);
        applyTableState(this.currentTableState);
    }

    @Override
    protected final BaiVietSeat getSeat(String playerId, int index) {
        // A two-seat table puts the local player at index 1, or at 2 otherwise. Other players keep
        // the index given.
        boolean isOffline = this.seatCount == 2;
        BaiVietSeat seat;
        if (playerId.equals(app.getUserInfo().name)) {
            // Only the local seat gets the action controls and the send-card listener.
            seat = new PlayerSeat(getApplicationContext());
            seat.highlighted = isOffline;
            seat.setSeatIndex(!isOffline ? 2 : 1);
            ((PlayerSeat) seat).setActionControls(actionControls5);
            ((PlayerSeat) seat).setSendCardListener(new XamSendCardListener(this));
        } else {
            seat = new XamSeat(getApplicationContext());
            seat.highlighted = isOffline;
            seat.setSeatIndex(index);
        }
        return seat;
    }

    @Override
    public final void onSeatOccupied(SeatGeneral seatView) {
        checkServerTimer.cancel();
        // Taking a seat switches the controls to mode 4.
        actionControls5.setMode(4);
    }

    @Override
    protected final void onGameStateChanged(GameState gameState) {
        // Stored before the base class handles the change, so currentTableState is already up to
        // date when the base code runs.
        this.currentTableState = (BigTwoTableData) gameState;
        super.onGameStateChanged(gameState);
    }

    @Override
    protected final void onPlayersChanged(JSONArray banner) {
        super.onPlayersChanged(banner);
        // Set after the base update so the base code cannot leave buttons visible.
        actionControls5.setMode(-1);
    }

    @Override
    public final void onArrayAck(JSONArray banner) throws JSONException {
        super.onArrayAck(banner);
        // Element 4 of the acknowledgement is the text shown.
        final String reason = banner.getString(4);
        mainHandler.post(new XamAckMessageTask(this, reason));
    }

    @Override
    protected final void initGame() {
        try {
            // Requests the table state with command 1 for this table; a JSON error is ignored and
            // no request is sent.
            RequestSender3.send(new XamInitGameCallback(this), 1, this.tableId);
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onArrayPush(JSONArray mess) throws JSONException {
        super.onArrayPush(mess);
        mainHandler.post(new XamPushMessageTask(this, mess));
    }

    /**
     * Layout: 0 start key, 1 starting bet, 3 seat list. Seats are synced and the table locked
     * before any UI task is posted.
     */
    @Override
    public final void onArrayData(JSONArray mess) throws JSONException {
        syncSeats(mess.getJSONArray(3));
        int startKey = mess.getInt(0);
        lockTable();
        // Only start key 1 posts the round-start task. While resumed, the thread then waits up to
        // 20000 ms so the start finishes before the bet task is posted.
        if (startKey == 1) {
            mainHandler.post(new XamStartRoundTask(this, mess));
            if (isResumed)
                synchronized (pauseLock) {
                    try {
                        pauseLock.wait(20000L);
                    } catch (InterruptedException e) {
                    }
                }
        }
        int startBet = mess.getInt(1);
        mainHandler.post(new XamStartBetTask(this, startBet));
    }

    @Override
    protected final void goToLogin() {
        // The views are looked up after the base setup and need the layout set in onCreate.
        super.goToLogin();
        seatHolderView.setGameType("XAM");
        cardController = (GameCardControllerTienLen) findViewById(R.id.gamesendcard);
        cardController.attachToWindow(getWindowManager());
        chipController = (GameChipControllerTienlen) findViewById(R.id.gamegatherchip);
        actionControls5 = (GameActionControlsXam) findViewById(R.id.gameControlsView);
        ViewUtils.scaleView(seatOrderButton);
        ViewUtils.scaleView(seatHolderView);
        ViewUtils.scaleView(cardController);
        ViewUtils.scaleView(seatManager.container);
        ViewUtils.scaleView(actionControls5);
        ViewUtils.scaleView((View) tableInfoText);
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
        // The layout must be set before goToLogin looks up views.
        setContentView(R.layout.game_xam);
        // Any setup error is logged and the activity stays open, possibly with controls left null.
        try {
            goToLogin();
            readIntentData();
            bindListeners();
        } catch (Exception e) {
            Logger.error(getClass().getName(), "Error@onCreate:"
                    + e.getMessage(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the table countdown after the base teardown so it cannot fire on a destroyed
        // screen.
        if (turnTimer != null)
            turnTimer.cancel();
    }

    @Override
    public final void onStartGame() {
        // Mode 3 only when the local player has a seat that is opened; anyone else gets mode 5.
        if (seats.containsKey(app.getUserInfo().name)
                && ((PlayerSeat) seats
                .get(app.getUserInfo().name)).isOpened()) {
            actionControls5.setMode(3);
        } else {
            actionControls5.setMode(5);
        }
    }

    @Override
    protected final void onRoundStart() {
        try {
            // A JSON error here is ignored and no request is made.
            ApiClient.request(new XamRoundStartCallback(this));
        } catch (JSONException e) {
        }
    }

    @Override
    protected final void lockTable() {
        super.lockTable();
        // The base lock runs on the calling thread; the view part is posted to the main thread.
        mainHandler.post(new XamLockTableTask(this));
    }
}
