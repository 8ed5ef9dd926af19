/*
 * Runs a card-table screen whose seats are LiengSeat views. It rebuilds seats, cards and chips
 * from a GameState snapshot, turns incoming messages into player actions, and works out which
 * betting controls the player gets. onSocketMessage and onErrorResponse post their UI work to
 * mainHandler and then wait on pauseLock for a few seconds, so each animation can play before the
 * next message is read. handleBetResponse, handleActionResponse and onDialogConfirmed notify that
 * lock to end a wait early. applyPlayerAction keeps the betting state in biggestRaise and
 * myStreetBet, which doCall, onSeatOccupied and updateActionControls read. handleFinishRound runs
 * the end of a round as a timed series of posted tasks.
 */
package com.ixnevan.games.songbai;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ixnevan.customviews.BuyChipDialogBuilder;
import com.ixnevan.customviews.ButtonCheckHybrid;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.ProgressView;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.lieng.customviews.GameActionControlsLieng;
import com.ixnevan.games.songbai.lieng.customviews.GameCardControllerLieng;
import com.ixnevan.games.songbai.lieng.customviews.GameChipControllerLieng;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.games.songbai.xito.customviews.XitoSeat;
import com.ixnevan.api.service.Commands;
import com.ixnevan.net.api.TableApi;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.object.ShopItem;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.sound.SoundManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the layout, the views and the handling of ServerResponse events. The seat
 * logic here casts every seat to LiengSeat, so the seat factory must hand back LiengSeat views for
 * this game type.
 */
public abstract class BaiToActivity extends GameActivity {
    final String tag = "BaiToActivity";
    public GameState tableData;
    protected final String actionChangeGameLang = "action_change_game_lang";
    /**
     * Table position used for the player's own seat when the table has more than two seats.
     * createSeat and onGameState both choose between this and mySeatPos by seat count.
     */
    public int otherSeatPos = 4;
    /**
     * Table position used for the player's own seat on a two-seat table.
     */
    public int mySeatPos = 1;
    /**
     * Number of passes sendCardsInOrder makes over the seats. Each pass sends one face-down card
     * to every seat, so 3 passes at 4 seats make 12 sends.
     */
    protected int cardRounds = 3;
    /**
     * Holds the dealer's name from the last snapshot.
     */
    public String currentPlayer;
    public GameActionControlsLieng actionControls2;
    public GameCardControllerLieng cardController;
    public GameChipControllerLieng chipController;

    public Dialog dialog;
    public TextView alertMessageView;

    /**
     * Own cards waiting to be dealt. dealNextCard takes them from the front, one per call.
     */
    public Vector<Card> pendingCards = new Vector<Card>(3);
    public Object lock = new Object();
    /**
     * While true, onStartGame shows mode 104 instead of the playable mode 100.
     */
    public boolean isDealing = false;
    /**
     * Checked by onTurnTimeout so that a player who already acted is not folded. onGameState
     * resets it.
     */
    public boolean hasActed = false;
    public boolean isAutoPlay = false;
    /**
     * Amount used for an automatic buy-in in onGameStateUpdate, capped at the header's buyInLimit.
     */
    public long lastCash = 0;
    /**
     * Highest bet carried by action 3 or 4 since the last snapshot. onGameState resets it to 0,
     * and applyPlayerAction only ever raises it.
     */
    public long biggestRaise = 0;
    /**
     * Compared with biggestRaise when selection 102 is handled.
     */
    public long myBetAmount = 0;
    /**
     * My chips on the table this street, as the snapshot and my own bets give them: what is owed is
     * reckoned from it, not from the chip labels, which count a bet only once laid out and not at
     * all while a collect has them off.
     */
    public long myStreetBet = 0;
    public CountDownTimer countDownTimer;
    /**
     * Set when the player's last raise was all in (action 103).
     */
    public boolean isAllIn = false;
    /**
     * Seconds each result group's name stays on the table at the end of a round.
     */
    protected double resultRate = 2.0;

    /**
     * Layout that onCreate sets as the content view.
     */
    protected abstract int getLayoutId();

    /**
     * Called from goToLogin before the chip controller is looked up.
     */
    protected abstract void initViews();

    @Override
    protected abstract void onServerEvent(ServerResponse result) throws JSONException;

    protected void onPrepare() {
    }

    /**
     * Default true. It gates both the buy-chip dialog and the automatic buy-in that follow a zero
     * own balance in a snapshot.
     */
    protected boolean isAutoStart() {
        return true;
    }

    /**
     * min, max and cash are read from the bundle, and the table's bet level comes from tableData,
     * so tableData must already be set. Any earlier dialog is dismissed first, and the dialog
     * field then holds the new one.
     */
    private Dialog buildBuyChipDialog(Bundle bundle) {
        BuyChipDialogBuilder builder = new BuyChipDialogBuilder(this, gameType, bundle.getLong("min"),
                bundle.getLong("max"), bundle.getLong("cash"), tableData.betLevel);
        builder.setNotCancelable();
        builder.setCloseListener(new CloseDialogDismissListener(this));
        builder.setSubmitButton(getString(R.string.dialogbuychip_buybutton), new ChipBuyHandler(this));
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // the previous dialog may already be gone
        }
        // The dialog cannot be cancelled; it closes only through its close listener or the buy
        // button.
        return dialog = builder.create();
    }

    /**
     * Lets the helper task and listener classes reach the private builder.
     */
    static Dialog createBuyChipDialog(BaiToActivity activity, Bundle bundle) {
        return activity.buildBuyChipDialog(bundle);
    }

    /**
     * The reply to the player's own bet. Array layout: 0 action, 1 message, 2 bet, 3 cash, 5 the
     * betting round is over, 6 the next player. When the betting round is over the chips are
     * collected after 500 ms. Otherwise the turn passes to the next player and pauseLock is
     * notified, so a thread waiting on it resumes at once rather than at its timeout.
     */
    static void handleBetResponse(BaiToActivity activity, JSONArray array) throws JSONException {
        // isShowop is true, so an action 5 reply hides the player's own seat. A nonzero action
        // also sets myStreetBet to the bet in index 2.
        activity.applyPlayerAction(activity.app.getUserInfo().name, array.getInt(0), array.getString(1), array.getLong(2),
                array.getLong(3), true);
        if (array.getBoolean(5)) {
            // The 500 ms delay gives the chip and cash animations started just above time to begin
            // before the chips are collected.
            activity.mainHandler.postDelayed(new DealingTask(activity), 500L);
        } else {
            activity.showNetworkDialog(array.getString(6));
            activity.onCountdownEnd();
            activity.showLoading();
            synchronized (activity.pauseLock) {
                activity.pauseLock.notify();
            }
        }
    }

    /**
     * Builds a non-cancellable notice whose message comes from the bundle. The accept listener
     * receives the whole bundle, so any extra keys it needs travel with it.
     */
    static Dialog createConfirmDialog(BaiToActivity activity, Bundle bundle) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(StringUtils.getString(activity, R.string.general_notice));
        builder.setMessage(bundle.getString("message"));
        builder.setCancelable(false);
        builder.setPositiveButton(StringUtils.getString(activity, R.string.general_accept),
                new ConfirmAcceptListener(activity, bundle));
        builder.setNegativeButton(StringUtils.getString(activity, R.string.general_cancel),
                new ConfirmCancelListener(activity));
        return builder.create();
    }

    /**
     * Array layout: 0 action, 1 message, 2 the betting round is over, 3 the next player. Bet and
     * cash are passed as 0. A round-over reply starts dealing at once, without the 500 ms delay of
     * handleBetResponse.
     */
    static void handleActionResponse(BaiToActivity activity, JSONArray array) throws JSONException {
        activity.applyPlayerAction(activity.app.getUserInfo().name, array.getInt(0), array.getString(1), 0L, 0L, true);
        if (array.getBoolean(2)) {
            activity.startDealing();
        } else {
            activity.showNetworkDialog(array.getString(3));
            activity.showLoading();
            synchronized (activity.pauseLock) {
                activity.pauseLock.notify();
            }
        }
    }

    /**
     * Without extras nothing happens and no round timer is created. Missing keys default to seat
     * -1, join type 0 and not playing.
     */
    protected final void readIntentExtras() {
        Bundle ex = getIntent().getExtras();
        if (ex != null) {
            // The cast expects a GameState under this key; openGameTable then reads tableData
            // fields directly.
            tableData = (GameState) ex.getSerializable("com.iwin.games.data.tabledata.id");

            boolean toPlay = ex.getBoolean("com.iwin.games.data.toplay.id", false);
            int selectedPos = ex.getInt("com.iwin.games.data.selectedpos.id", -1);
            int type = ex.getInt("com.iwin.games.data.jointype.id", 0);

            openGameTable(tableData.gameType, tableData.tableId, selectedPos, toPlay, type);
            onGameStateChanged(tableData);
            Logger.info(tag, "TIME WAIT PUSH: " + (ProgressView.turnDuration + 20000));
            // The old timer is cancelled before being replaced, so only one round timer counts
            // down.
            if (checkServerTimer != null) {
                checkServerTimer.cancel();
            }

            // Waits one full turn plus 20000 ms; with a 15000 ms turn that is 35000 ms.
            checkServerTimer = new RoundTimeoutTimer(BaiToActivity.this, ProgressView.turnDuration + 20000);
        }
    }

    protected boolean isAutoPlayEnabled() {
        return this.isAutoPlay;
    }

    /**
     * Posted to the main handler; reached when the player's own balance in a snapshot is 0 and
     * auto play is off.
     */
    public void refreshUi() {
        mainHandler.post(new ShowBuyChipTask(this));
    }

    /**
     * Return true if a selector item is handled; otherwise return false
     *
     * @return .
     */
    public boolean handleActionSelection() {
        // Never changed, so every path that reaches the end returns true; the early returns are
        // the only false results.
        boolean retVal = true;
        int actionId = actionControls2.getSelectedAction();

        // Selection 105 counts as nothing chosen. The caller then builds the controls itself.
        if (actionId == 105) {
            return false;
        }
        SeatGeneral mySeat = seats.get(app.getUserInfo().name);
        if (mySeat == null) {
            return false;
        }

        switch (actionId) {
            case 100: {
                Logger.log(tag, "biggestRaiseCash : " + String.valueOf(biggestRaise));
                Logger.log(tag, "bet on table : " + String.valueOf(chipController.getChipAmount(mySeat.getPlayer().name)));
                // Preselection 100 folds when something is owed and checks otherwise. With
                // biggestRaise 200 and myStreetBet 100 it folds; with both at 200 it checks.
                if (biggestRaise > myStreetBet) {
                    doFold();
                } else {
                    doCheck();
                }
                break;
            }
            case 101: {
                doFold();
                break;
            }
            case 102: {
                // The selection is cleared and false is returned, so onSeatOccupied shows the
                // controls for a manual choice instead of calling.
                if (myBetAmount < biggestRaise) {
                    actionControls2.deselectOthers((ButtonCheckHybrid) null);
                    return false;
                }
                doCall();
                break;
            }
            case 200: {
                // Preselection 200 is a pure check. If a bet is owed it is dropped, and the player
                // is shown the controls.
                if (biggestRaise > myStreetBet) {
                    actionControls2.deselectOthers((ButtonCheckHybrid) null);
                    return false;
                }
                doCheck();
                break;
            }
            case 201: {
                doCall();
                break;
            }
            default: {
                break;
            }
        }

        // The selection is cleared after acting, so a preselection applies to one turn only.
        actionControls2.deselectOthers((ButtonCheckHybrid) null);
        return retVal;
    }

    /**
     * Sends what is owed: biggestRaise minus myStreetBet, or 0 when nobody has raised, capped at
     * the seat's cash. With biggestRaise 500, myStreetBet 200 and cash 150, it sends 150 instead
     * of 300. Nothing is sent when the player has no seat.
     */
    protected void doCall() {
        SeatGeneral mySeat = seats.get(app.getUserInfo().name);
        if (mySeat != null) {
            long amount = 0;
            if (biggestRaise > 0)
                amount = biggestRaise - myStreetBet;

            if (amount > mySeat.getCash()) {
                amount = mySeat.getCash();
            }

            try {
                // Call, check and raise all go out as action 2; the amount tells them apart.
                TableApi.sendAction(serverListener, gameType, 2, amount);
            } catch (JSONException e) {
                Logger.log(getClass().getName(), "Erorr@doCall:" + e.getMessage(), e);
            }
        }
    }

    protected void doCheck() {
        try {
            // A check is action 2 with amount 0.
            TableApi.sendAction(serverListener, gameType, 2, 0L);
        } catch (JSONException e) {
            Logger.log(getClass().getName(), "Erorr@doCheck:" + e.getMessage(), e);
        }
    }

    protected void doFold() {
        try {
            Logger.log(tag, "do Fold");
            // Fold is action 3 with no amount.
            TableApi.sendAction(serverListener, gameType, 3, 0L);
        } catch (JSONException e) {
            Logger.log(getClass().getName(), "Erorr@doFold:" + e.getMessage(), e);
        }
    }

    /**
     * The amount is sent as given, with no cap against the seat's cash, unlike doCall.
     */
    protected void doRaise(long amount) {
        try {
            TableApi.sendAction(serverListener, gameType, 2, amount);
        } catch (JSONException e) {
            Logger.log(getClass().getName(), "Erorr@doRaise:" + e.getMessage(), e);
        }
    }

    @Override
    public final void onStartGame() {
        // Mode 100 needs a seat that is active, not dealing and with nonzero cash. Every other
        // case, spectators included, gets mode 104.
        if (seats.containsKey(app.getUserInfo().name) && seats.get(app.getUserInfo().name).active
                && !isDealing && seats.get(app.getUserInfo().name).getCash() != 0) {
            actionControls2.setMode(100);
        } else {
            actionControls2.setMode(104);
        }
    }

    @Override
    protected SeatGeneral createSeat(String player, long playerCash, long playerBalance, int playerIndex, String name, String extraData, boolean playing) {
        // Table position rules. If this is the first seat, the player's own seat goes to mySeatPos
        // or otherSeatPos, and anyone else gets 0. After that, positions are relative to the own
        // seat, or, for a spectator, to whichever seat the Hashtable enumeration returns first.
        int tablePosition = 0;
        boolean headsUp = seatCount == 2;
        if (seats.isEmpty()) {
            if (player.equals(app.getUserInfo().name)) {
                if (headsUp) {
                    tablePosition = mySeatPos;
                } else {
                    tablePosition = otherSeatPos;
                }
            }
        } else {
            if (seats.containsKey(app.getUserInfo().name)) {
                tablePosition = relativeSeatPosition(seats.get(app.getUserInfo().name), playerIndex);
            } else {
                tablePosition = relativeSeatPosition(seats.elements().nextElement(), playerIndex);
            }
        }

        Logger.info(tag, "addPlayer: player=" + player + ", serverpos=" + playerIndex + ", tablepos=" + tablePosition);

        SeatGeneral seat = SeatGeneral.createSeat(gameType, getApplicationContext());
        // A player whose server index is not below seatCount gets no seat, and null is returned.
        if (seat != null && playerIndex < seatCount) {
            // Seats are highlighted only at a two-seat table.
            seat.highlighted = headsUp;
            seat.setClickCallback(seatActionListener);
            seat.setGiftClickListener(new SeatClickListener(this, seat));
            seat.setSeatIndex(tablePosition);
            // pendingValue keeps the server index, while the seat index holds the table position.
            seat.pendingValue = playerIndex;
            // The balance is bound now. The cash is handed to the layout listener below and
            // applied once the seat has been laid out.
            seat.bindPlayer(new SyncRecord(player, playerBalance, name), player.equals(app.getUserInfo().name));

            // set gift
            try {
                // extraData that is not valid JSON leaves the seat without a gift.
                seat.setGiftItem(new ShopItem(new JSONObject(extraData)), getWindowManager());
            } catch (JSONException je) {
                // do nothing
            }
            seat.setActive(playing);
            seat.addObserver(seatObserver);

            seats.put(player, seat);

            // Any view already at this table position is removed before the new seat is added.
            seatHolderView.removeSeat(tablePosition);

            // If the seat manager refuses the seat, the table is reported as changed, with whether
            // the player is seated.
            if (!seatManager.addSeat(seat)) {
                Logger.log(tag, "check player in players: " + app.getUserInfo().name + ", " + seats.containsKey(app.getUserInfo().name));
                onTableChanged(gameType, tableId, seats.containsKey(app.getUserInfo().name));
            }

            ViewTreeObserver vto = seat.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new SeatLayoutListener(this, player, playerCash, vto, seat));
        } else {
            seat = null;
        }

        return seat;
    }

    // applies the pending turn player's action and refreshes the action controls
    public final void applyTurnAction(int action, String message, long bet, long cash) {
        // showLoading runs even when no turn is pending. On the normal path pendingSeatId moves to
        // lastSeatId and is emptied, so a repeat call does nothing until a new turn player is
        // set.
        showLoading();
        // If the player's own seat is missing, the method returns before moving pendingSeatId, so
        // the turn stays pending.
        if (pendingSeatId != null && pendingSeatId.length() != 0) {
            applyPlayerAction(pendingSeatId, action, message, bet, cash, true);
            if (pendingSeatId.equals(app.getUserInfo().name)) {
                SeatGeneral mySeat = seats.get(pendingSeatId);
                if (mySeat == null) {
                    return;
                }
                // On the player's own turn the controls are rebuilt from the betting state. On
                // another player's turn, onStartGame sets mode 100 or 104.
                updateActionControls(mySeat);
            } else {
                onStartGame();
            }
            lastSeatId = pendingSeatId;
            pendingSeatId = "";
        }
    }

    /**
     * Hook for subclasses, called from onGameState with the snapshot's cash when the snapshot
     * carries a message.
     */
    protected void onCashChanged(long cash) {
    }

    /**
     * Shows the player's actions for the turn of this seat (the player's own).
     */
    public final void showActionControls(SeatGeneral seat) throws GameException {
        // A missing seat is an error here rather than a silent skip, because the turn belongs to
        // the player.
        if (seat == null) {
            throw new GameException("BaiToActivity: no seat for the player whose turn it is");
        }
        onSeatOccupied(seat);
    }

    /**
     * A dialog that held up the round (buy chips, confirm) was closed: the thread waiting for the
     * player's answer goes on.
     */
    public void onDialogConfirmed() {
        showLoading();
        synchronized (pauseLock) {
            pauseLock.notify();
        }
    }

    @Override
    public void onSeatOccupied(SeatGeneral seat) {
        if (seat != null) {
            if (!handleActionSelection()) {
                // The player's whole stake is cash plus chips already in front. If the raise to
                // match is at least that, only mode 105 is left. With cash 300, myStreetBet 200
                // and biggestRaise 500, 500 >= 500 gives mode 105.
                long callCash = seat.getCash() + myStreetBet;
                if (biggestRaise >= callCash) {
                    actionControls2.setMode(105);
                } else {
                    updateActionControls(seat);
                }
            }
        }
    }

    /**
     * Sets the raise slider range and the button mode. The most the player can put in is limited
     * both by their own cash and by the largest stake among the other active seats.
     */
    private void updateActionControls(SeatGeneral mySeat) {
        long maxOtherCash = 0;
        Enumeration<SeatGeneral> others = seats.elements();
        while (others.hasMoreElements()) {
            SeatGeneral otherSeat = others.nextElement();
            if (!otherSeat.isActive() || otherSeat == mySeat) {
                continue;
            }
            // Another seat's stake counts its chips on the table as shown by the chip controller.
            // The player's own stake uses myStreetBet instead, as its field comment explains.
            long otherCash = otherSeat.getCash() + chipController.getChipAmount(otherSeat.getPlayer().name);
            if (otherCash > maxOtherCash) {
                maxOtherCash = otherCash;
            }
        }

        long sMax = 0;
        // If someone has more than the player's whole stake, the player can put in all their cash.
        // Otherwise there is no point betting past what the richest opponent can match. Example:
        // cash 1000, myStreetBet 100 and a largest other stake of 600 give sMax 500.
        if (maxOtherCash > mySeat.getCash() + myStreetBet) {
            sMax = mySeat.getCash();
        } else {
            sMax = maxOtherCash - myStreetBet;
        }

        // The minimum is what must be called, never below 0. With biggestRaise 300 and myStreetBet
        // 100, sMin is 200.
        long sMin = biggestRaise - myStreetBet;
        if (sMin < 0) {
            sMin = 0;
        }

        if (sMax == 0) {
            actionControls2.setMode(105);
        } else {
            // The third slider value is every active seat's chips on the table plus the pot total.
            long sc = 0;
            Enumeration<SeatGeneral> all = seats.elements();
            while (all.hasMoreElements()) {
                SeatGeneral ss = all.nextElement();
                if (ss.isActive()) {
                    sc += chipController.getChipAmount(ss.getPlayer().name);
                }
            }
            sc += chipController.getTotal();

            actionControls2.setSeekRange(sMin, sMax, sc);

            // With nothing to call, mode 103 applies. Otherwise mode 102 shows the call amount in
            // short form, using the K/M/B/T suffixes.
            if (biggestRaise == 0 || sMin == 0) {
                actionControls2.setMode(103);
            } else {
                actionControls2.setMode(102);
                actionControls2.setCallText(MoneyFormat.formatShort(sMin, new String[]{"K", "M", "B", "T"}));
            }
        }
    }

    public final void onBetUpdate(String player, int action) {
        // do nothing
    }

    @Override
    protected final void onGameStateChanged(GameState gameTemp) {
        // Applies a full snapshot. The table config and seats come first, then the slider level.
        // tableData is stored only after onGameState, so during the rebuild it still holds the
        // previous state.
        String newTableId = gameTemp.tableId;
        int maxSeat = gameTemp.maxSeats;
        String newGameType = gameTemp.gameType;
        BaseGameData myPlayer = gameTemp.header;
        setTableConfig(newTableId, maxSeat, newGameType);
        onGameState(gameTemp);

        // update seek bar using table's level
        actionControls2.setSeekProgress(gameTemp.betLevel);
        tableData = gameTemp;

        // A zero own balance triggers a buy-in only when the bet level is positive and the header
        // has no data. Manual play opens the buy-chip dialog; auto play sends action 1 with amount
        // 0.
        if (gameTemp.header != null && gameTemp.header.balance == 0 && gameTemp.betLevel > 0 && !gameTemp.header.hasData) {
            if (isAutoStart() && !isAutoPlayEnabled()) {
                this.refreshUi();
            } else if (isAutoStart() && isAutoPlayEnabled()) {
                try {
                    TableApi.sendAction(sessionListener, this.gameType, 1, 0L);
                } catch (JSONException e) {
                    Logger.log(tag, "Error:" + e.getMessage(), e);
                }
            }
        }

    }

    @Override
    protected final void initActionControls(GameActionControls control) {
        // The controls must be a GameActionControlsLieng, otherwise the cast throws.
        actionControls2 = (GameActionControlsLieng) control;
    }

    @Override
    protected final void onGameReady() {
        super.onGameReady();
        // Posted, so it runs on the main thread after super's readiness work.
        mainHandler.post(new ActiveSeatTask(this));
    }

    @Override
    protected void onTurnTimeout() {
        // If the player already acted this turn, the timeout does nothing; otherwise it folds.
        synchronized ("BaiToActivity") {
            if (hasActed) {
                return;
            }
        }
        doFold();
    }

    @Override
    public void onGameState(GameState state) {
        // Rebuilds the whole table from a snapshot. Seats, chips and centre cards are cleared, and
        // the betting state is reset. myStreetBet is taken from the snapshot's tokens at the
        // player's own seat index, or set to 0 for a spectator.
        showLoading();
        clearSeats();
        cardController.clearCenterCards();
        cardController.setCenterCardVisible(false);

        this.biggestRaise = 0;
        myStreetBet = state.header != null ? state.tokens[state.header.seatIndex] : 0;
        hasActed = false;

        // disable all game controls
        actionControls2.setMode(-1);

        // NOTE: set playing state for current game
        isPlaying = state.isActive;

        // 1 on a two-seat table, else 0. It chooses between mySeatPos and otherSeatPos below.
        int mySeat = seatCount == 2 ? 1 : 0;

        // process current player first
        if (state.header != null) {
            // The player's own seat is created first, so createSeat places every later seat
            // relative to it.
            BaseGameData gamePlayer = state.header;
            SeatGeneral seat = createSeat(app.getUserInfo().name, state.tokens[gamePlayer.seatIndex], gamePlayer.balance,
                    gamePlayer.seatIndex, gamePlayer.name, gamePlayer.extraData, gamePlayer.hasData);

            // now set mySeat position
            seat.setSeatIndex(mySeat != 0 ? mySeatPos : otherSeatPos);

            // show cards if there is
            if (gamePlayer.cards != null) {
                // Own cards are added one by one, with the flags false and true.
                for (int i = 0; i < gamePlayer.cards.length; i++) {
                    ((LiengSeat) seat).addCard(gamePlayer.cards[i], false, true);
                }
            }
            if (gamePlayer.hasData) {
                // The stored action is replayed with isShowop false, so an action 5 does not hide
                // the seat. level is passed as the action code, and avatarUrl as the label text.
                applyPlayerAction(app.getUserInfo().name, gamePlayer.level, gamePlayer.avatarUrl,
                        state.tokens[gamePlayer.seatIndex], gamePlayer.balance, false);
            }
        }

        // process others players
        int numberCardNeeded = gameType.equals("LIENG") ? 3 : gameType.equals("POKER") ? 2 : -1;
        // Face-down cards to draw per active player: 3 for LIENG, 2 for POKER, and -1 for anything
        // else, which adds none.
        for (int i = 0; i < state.players.length; i++) {
            if (state.players[i] == null) {
                continue;
            }

            GamePlayerData player = state.players[i];
            LiengSeat seat = (LiengSeat) createSeat(player.id, state.tokens[player.position], player.chips,
                    player.position, player.nickname, player.extraData, player.isActive);
            if (player.isActive) {
                for (int j = 0; j < numberCardNeeded; j++) {
                    seat.incrementPending();
                }
                // Replaying each active player's bet rebuilds biggestRaise from the action 3 and 4
                // entries in the snapshot.
                applyPlayerAction(player.id, player.bet, player.note,
                        state.tokens[player.position], player.chips, false);
            }
        }

        // The controls stay in mode 104 until a turn arrives.
        actionControls2.setMode(104);

        if (state.message != null && state.message.length() > 0) {
            showNetworkDialog(state.message);
            // update cash if needed
            onCashChanged(state.cash);
        }

        // The dealer mark goes on the named seat when it exists.
        currentPlayer = state.dealer;
        LiengSeat lastDealSeat = (LiengSeat) seats.get(state.dealer);
        if (lastDealSeat != null) {
            lastDealSeat.setDealer(true);
        }

        refreshSeats();
        // the turn the snapshot names is taken up at once
        onCountdownEnd();

        if (tableInfoText != null) {
            tableInfoText.setText(Localizer.getGameName(this.gameType, getApplicationContext()) + ": "
                    + MoneyFormat.formatAmount(state.betLevel));
        }

        if (seatOrderButton != null) {
            // The seat-order button is shown only to spectators, that is, when there is no header.
            seatOrderButton.setVisibility(state.header == null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Action codes handled here. 0 marks the seat inactive. 1 and 2 add chips and animate the
     * cash. 3 and 4 also lift biggestRaise to the bet when it is larger. 5 adds chips and hides
     * the seat when isShowop is true. Any other code just adds chips. Each of 0 to 4 plays its own
     * sound.
     */
    protected void applyPlayerAction(String playerName, int action, String message, long bet, long cash, boolean isShowop) {
        LiengSeat lastDealSeat = (LiengSeat) seats.get(playerName);
        // Any nonzero action by the player sets myStreetBet to its bet, even when the seat is not
        // found.
        if (action != 0 && playerName.equals(app.getUserInfo().name)) {
            myStreetBet = bet;
        }
        if (lastDealSeat != null) {
            lastDealSeat.onShowing();
            // An empty message keeps the seat's current label.
            if (!message.equals(""))
                lastDealSeat.setLabelText(message);
            lastDealSeat.applyVisibilityState(0);
            switch (action) {
                case 0: {
                    lastDealSeat.setActive(false);
                    SoundManager.getInstance(getApplicationContext()).playSound(7);
                    break;
                }
                case 1: {
                    chipController.addChip(bet, lastDealSeat);
                    lastDealSeat.animateCashChange(cash);
                    SoundManager.getInstance(getApplicationContext()).playSound(2);
                    break;
                }
                case 2: {
                    chipController.addChip(bet, lastDealSeat);
                    lastDealSeat.animateCashChange(cash);
                    SoundManager.getInstance(getApplicationContext()).playSound(1);
                    break;
                }
                case 3: {
                    chipController.addChip(bet, lastDealSeat);
                    lastDealSeat.animateCashChange(cash);
                    // Example: with biggestRaise 200, a bet of 500 lifts it to 500. A later bet of
                    // 300 leaves it at 500.
                    if (biggestRaise < bet) {
                        biggestRaise = bet;
                    }
                    SoundManager.getInstance(getApplicationContext()).playSound(9);
                    break;
                }
                case 4: {
                    chipController.addChip(bet, lastDealSeat);
                    lastDealSeat.animateCashChange(cash);
                    if (biggestRaise < bet) {
                        biggestRaise = bet;
                    }
                    SoundManager.getInstance(getApplicationContext()).playSound(9);
                    break;
                }
                case 5: {
                    chipController.addChip(bet, lastDealSeat);
                    lastDealSeat.animateCashChange(cash);
                    if (isShowop) {
                        lastDealSeat.onHidden();
                    }
                    break;
                }
                default: {
                    chipController.addChip(bet, lastDealSeat);
                    lastDealSeat.animateCashChange(cash);
                }
            }
        }
    }

    @Override
    protected void onGameStateUpdate(GameState gameUpdate) {
        // Unlike onGameStateChanged, tableData is set before the rebuild. The zero-balance check
        // here also ignores the bet level and hasData.
        tableData = gameUpdate;
        String newTableId = gameUpdate.tableId;
        int newTableSize = gameUpdate.maxSeats;
        String newTableType = gameUpdate.gameType;
        BaseGameData myPlayer = gameUpdate.header;

        setTableConfig(newTableId, newTableSize, newTableType);
        onGameState(gameUpdate);

        // update seek bar using table's level
        actionControls2.setSeekProgress(gameUpdate.betLevel);

        if (gameUpdate.header != null && gameUpdate.header.balance == 0) {
            if (isAutoStart() && !isAutoPlayEnabled()) {
                this.refreshUi();
            } else if (isAutoStart() && isAutoPlayEnabled()) {
                try {
                    // An automatic buy-in uses lastCash capped at the header's buyInLimit. With
                    // lastCash 5000 and a limit of 2000, it sends 2000.
                    if (lastCash < gameUpdate.header.buyInLimit) {
                        TableApi.sendAction(sessionListener, gameType, 1, lastCash);
                    } else {
                        TableApi.sendAction(sessionListener, gameType, 1, gameUpdate.header.buyInLimit);
                    }
                } catch (JSONException e) {
                    Logger.log(tag, "Error:" + e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(final BinaryMessage resp) throws JSONException {
        // The round timer is stopped while a message is handled and started again at the end, so
        // the timeout counts from the last message.
        if (checkServerTimer != null) {
            checkServerTimer.cancel();
        }
        int action = resp.code;

        switch (action) {
            // Code 1 carries [player, amount]; the bet is shown on that seat when the seat exists.
            case 1: {
                String player = resp.getString(0);
                long amount = resp.getLong(1);
                SeatGeneral seat = seats.get(player);
                if (seat != null) {
                    mainHandler.post(new SeatBetTask(this, seat, amount));
                }
                break;
            }
            case 2: {
                mainHandler.post(new PlayerRaiseTask(this, resp));
                try {
                    // Index 5 set means the betting round is over. The seats are updated, and the
                    // round is reset 500 ms later.
                    if (resp.getBoolean(5)) {
                        mainHandler.post(new SeatUpdateTask(this, resp));
                        mainHandler.postDelayed(new ResetRoundTask(this), 500);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // wait synchronously
                synchronized (pauseLock) {
                    try {
                        // Holds this thread for up to 2 s so the posted animation can play before
                        // the next message is read. A notify on pauseLock ends the wait early.
                        pauseLock.wait(2000);
                    } catch (InterruptedException e) {
                        Logger.log(getClass().getName(), "Erorr@processBaiToServerPush:" + e.getMessage(), e);
                    }
                }
                break;
            }
            case 3: {
                mainHandler.post(new PlayerFoldTask(this, resp));
                synchronized (pauseLock) {
                    try {
                        pauseLock.wait(2000);
                    } catch (InterruptedException e) {
                        Logger.log(getClass().getName(), "Erorr@processBaiToServerPush:" + e.getMessage(), e);
                    }
                }
                break;
            }
            case 5: {
                // The end of a round runs here, on the calling thread, with its own waits.
                handleFinishRound(resp);
                break;
            }
            case 7: {
                // Code 7 opens the buy-chip dialog on the main thread.
                mainHandler.post(new BuyChipDialogTask(this, resp));
                break;
            }
            default: {
                break;
            }
        }

        // restart server timer
        if (checkServerTimer != null) {
            checkServerTimer.start();
        }
    }

    /**
     * Each entry is [player, cards] or [player, cards, message]. The first pass parses every entry
     * and posts the messages. The second pass puts the cards on the other players' seats. Players
     * with no seat are skipped in the first pass, so they never reach the second.
     */
    public void updateSeatCards(JSONArray playerCards) throws JSONException {
        Hashtable<String, ArrayList<Card>> allPlayerCards = new Hashtable<String, ArrayList<Card>>();

        for (int pos = 0; pos < playerCards.length(); pos++) {
            String player = playerCards.getJSONArray(pos).getString(0);

            JSONArray array = playerCards.getJSONArray(pos).getJSONArray(1);
            LiengSeat seat = (LiengSeat) seats.get(player);
            if (seat == null) {
                Logger.log("BaiToActivity", "Seat is null:" + player);
                continue;
            }

            // optional message for the seat
            if (playerCards.getJSONArray(pos).length() == 3 && playerCards.getJSONArray(pos).get(2) instanceof String) {
                String message = playerCards.getJSONArray(pos).getString(2);
                mainHandler.post(new SeatMessageTask(this, seat, message));
            }

            // cache every player cards
            ArrayList<Card> cards = new ArrayList<Card>();
            for (int i = 0; i < array.length(); i++) {
                cards.add(new Card(array.getJSONArray(i)));
            }
            allPlayerCards.put(player, cards);
        }

        // process every cards
        Enumeration<String> store = allPlayerCards.keys();
        // The Hashtable gives no set order, so seats are filled in any order.
        while (store.hasMoreElements()) {
            String player = store.nextElement();
            LiengSeat seat = (LiengSeat) seats.get(player);
            // The player's own seat is skipped, because its cards come through dealing.
            if (seat != null && !seat.getPlayer().name.equals(app.getUserInfo().name)) {
                ArrayList<Card> cards = allPlayerCards.get(player);
                for (int i = 0; i < cards.size(); i++) {
                    // Xito's hole card is turned up where its back lay, in the back's place
                    if (seat instanceof XitoSeat && !seat.hasCard(cards.get(i)) && !seat.getCards().isEmpty()
                            && seat.getCards().get(0).isHidden()) {
                        seat.getCards().remove(0);
                        ((XitoSeat) seat).insertCard(0, cards.get(i));
                    } else {
                        seat.addCardSimple(cards.get(i));
                    }
                }
            }
        }
    }

    @Override
    public final void onArrayData(JSONArray data) {
        // do nothing
    }

    /** A push with an error code: its message is shown. */
    @Override
    public void onFailure(String message, int code) {
        showMessage(message, code);
    }

    /**
     * Null or empty text is dropped; other text is set on the seat from the main thread.
     */
    public final void sendMessage(final String msg) {
        if (msg != null && !msg.equals("")) {
            // send message
            mainHandler.post(new SetSeatMessageTask(this, msg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the round timer along with the screen.
        if (checkServerTimer != null) {
            checkServerTimer.cancel();
        }
    }

    /**
     * Sets up the table views. initViews runs before the chip controller is looked up, and
     * actionControls2 must already be set through initActionControls when this runs.
     */
    @Override
    protected void goToLogin() {
        super.goToLogin();
        alertMessageView = (TextView) findViewById(R.id.alertmessage);
        // The alert message starts hidden.
        alertMessageView.setVisibility(View.GONE);

        initViews();
        chipController = (GameChipControllerLieng) findViewById(R.id.gamegatherchip);
        chipController.updateDisplay(getWindowManager().getDefaultDisplay());
        actionControls2.setListener(new GameActionListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With isResumed false, handleFinishRound skips its waits, and isResumed is passed on to
        // the chip-collecting and card-sending animations.
        this.isResumed = false;
    }

    /**
     * Collects the chips into the pot, turns the controls off with mode 104 and clears any
     * preselection. Chips stay disabled until resetSeats turns them on again. A GameException is
     * only printed.
     */
    public final void startDealing() {
        try {
            // collect all chips
            chipController.collectChips(new NotifyCallback(this), isResumed);
            actionControls2.setMode(104);
            actionControls2.deselectOthers((ButtonCheckHybrid) null);

            chipController.setChipsEnabled(false);
        } catch (GameException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties every seat for a new round: pending cards, cards, name and visibility are reset, the
     * pot total goes to 0, and chips are turned back on.
     */
    public void resetSeats() throws GameException {
        Enumeration<SeatGeneral> all = seats.elements();
        while (all.hasMoreElements()) {
            LiengSeat seat = (LiengSeat) all.nextElement();
            seat.resetPending();
            seat.clearCards();
            seat.updateName();
            seat.applyVisibilityState(0);
        }
        chipController.setTotal(0L);
        chipController.setChipsEnabled(true);
    }

    /**
     * Deals one card to a seat. The player's own seat takes the next card from pendingCards, and
     * any other seat gets one more face-down card. bmsg.onComplete is called unless this is the
     * last card.
     */
    protected void dealNextCard(String player, final RoomInfo bmsg, boolean isLast) {
        if (seats.containsKey(player)) {
            LiengSeat seat = (LiengSeat) seats.get(player);
            if (player.equals(app.getUserInfo().name)) {
                // With no pending card, the method returns without calling onComplete.
                if (pendingCards.isEmpty() || seat == null) {
                    return;
                }

                seat.addCard(pendingCards.firstElement(), true, true);
                pendingCards.remove(0);
            } else {
                seat.incrementPending();
            }
            if (!isLast && bmsg != null) {
                bmsg.onComplete();
            }
        }
    }

    @Override
    public void clearSeats() {
        super.clearSeats();
        // Chips on the table are cleared together with the seats.
        chipController.clearChips();
    }

    protected final void postPlayerCards(JSONArray cards) {
        mainHandler.post(new DimOutRoundPlayersTask(this, cards));
    }

    /**
     * Rotates the seat names so dealing starts at me. If me is not found, index stays 0 and the
     * order is unchanged. Example: [A, B, me, C] becomes [me, C, A, B].
     */
    protected void sendCardsInOrder(ArrayList<String> seatNames, String me, final RoomInfo bmsg) {
        int index = 0;
        for (int i = 0, max = seatNames.size(); i < max; i++) {
            if (seatNames.get(i).equals(me)) {
                index = i;
                break;
            }
        }

        List<String> mine = seatNames.subList(index, seatNames.size());
        List<String> other = seatNames.subList(0, index);
        ArrayList<String> orders = new ArrayList<String>();
        orders.addAll(mine);
        orders.addAll(other);

        ArrayList<SeatGeneral> ordered = new ArrayList<SeatGeneral>();

        // The rotated order is repeated cardRounds times, so each seat gets one card per pass.
        for(int j = 0; j < this.cardRounds; j++){
            for (int i = 0, max = orders.size(); i < max; i++) {
                try {
                    ordered.add(seats.get(orders.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        for (Iterator<SeatGeneral> iter = ordered.iterator(); iter.hasNext(); ) {
            SeatGeneral seat = iter.next();
            // lastIsMe holds iter.hasNext(), so it is false only for the final card. That matches
            // dealNextCard skipping onComplete for the last card.
            boolean lastIsMe = iter.hasNext();
            try {
                // Each send uses mode 2 and the duration from the SendingPlayingCardDurationBaiTo
                // resource, and plays its animation only when isResumed is true.
                cardController.sendHideCardTo(seat, new StringCallbackAdapter(this, bmsg, lastIsMe, seat.getPlayer().name), 2, getResources().getInteger(R.integer.SendingPlayingCardDurationBaiTo), isResumed);
            } catch (GameException e) {
                Logger.log(getClass().getName(), "Erorr@sendCard:" + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onSocketMessage(final ServerResponse resp) throws JSONException {
        // Only table, game, play and round commands are read; others are ignored.
        if (StringUtils.isEqual(resp.command, Commands.TABLE_COMMAND) || StringUtils.isEqual(resp.command, Commands.GAME_COMMAND)
                || StringUtils.isEqual(resp.command, Commands.PLAY_COMMAND) || StringUtils.isEqual(resp.command, Commands.ROUND_COMMAND)) {
            switch (resp.code) {
                case 1: {
                    // Code 1 carries ok = [cash, player].
                    JSONArray ok = resp.getJSONArray("ok");
                    long cash = ok.getLong(0);
                    String player = ok.getString(1);
                    mainHandler.post(new UpdateSeatTask(this, cash, player));
                    break;
                }
                case 2: {
                    // Here checkServerTimer is used without a null check, so it must exist once
                    // these codes arrive.
                    checkServerTimer.cancel();
                    mainHandler.post(new ServerResponseTask(this, resp));
                    checkServerTimer.start();
                    synchronized (pauseLock) {
                        try {
                            // As in onErrorResponse, this waits up to 2 s for the posted task
                            // unless pauseLock is notified first.
                            pauseLock.wait(2000);
                        } catch (InterruptedException e) {
                            Logger.log(getClass().getName(), "Erorr@processServerResponse:" + e.getMessage(), e);
                        }
                    }
                    break;
                }
                case 3: {
                    checkServerTimer.cancel();
                    mainHandler.post(new ServerMessageTask(this, resp));
                    checkServerTimer.start();
                    synchronized (pauseLock) {
                        try {
                            pauseLock.wait(2000);
                        } catch (InterruptedException e) {
                            Logger.log(getClass().getName(), "Erorr:" + e.getMessage(), e);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Shows the end of a round in steps: end of round, turns, one pass per result group, finish,
     * then the next round's start. Each step is posted to the main thread, followed by a wait when
     * the screen is resumed. With two result groups, that adds up to 1 + 2 + 2 + 2 + 3 = 10 s at
     * most. When not resumed, the tasks are posted back to back.
     */
    protected void handleFinishRound(final BinaryMessage msg) {
        showLoading();
        isPlaying = false;
        this.mainHandler.post(new EndRoundTask(this));
        if (this.isResumed) {
            synchronized (this.pauseLock) {
                try {
                    this.pauseLock.wait(1000L);
                } catch (InterruptedException e) {
                    Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
                }
            }
        }
        this.mainHandler.post(new ShowTurnTask(this, msg));
        if (this.isResumed) {
            synchronized (this.pauseLock) {
                try {
                    this.pauseLock.wait(2000L);
                } catch (InterruptedException e) {
                    Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
                }
            }
        }

        try {
            // Index 2 holds the result groups. Each group is [players, balance, name], and each
            // player entry is [name, cards, pot, bet].
            JSONArray absentPlayers = msg.getJSONArray(2);
            ArrayList<String> allSeats = new ArrayList<String>();
            for (int i = 0, max = absentPlayers.length(); i < max; ++i) {
                JSONArray players = absentPlayers.getJSONArray(i).getJSONArray(0);
                for (int pos = 0, maxPos = players.length(); pos < maxPos; pos++) {
                    allSeats.add(players.getJSONArray(pos).getString(0));
                }
            }

            // Every player named in any group is collected first, so the dimming task sees the
            // full set before the groups are shown.
            mainHandler.post(new DimAbsentPlayersTask(this, allSeats));
            ClearSeatsTask task = null;
            for (int i = 0, max = absentPlayers.length(); i < max; ++i) {
                JSONArray resultList = absentPlayers.getJSONArray(i);

                JSONArray playerList = resultList.getJSONArray(0);
                long balance = resultList.getLong(1);
                String name = resultList.getString(2);
                // The group's name is shown with resultRate as the second value, so it stays for
                // that many seconds.
                updatePlayerBalance(name, resultRate);
                task = new ClearSeatsTask(this);
                mainHandler.post(task);
                for (int j = 0, maxJ = playerList.length(); j < maxJ; ++j) {
                    JSONArray playerInfo = playerList.getJSONArray(j);

                    String player = playerInfo.getString(0);
                    Card[] cards = Card.parseCards(playerInfo.getJSONArray(1));
                    long pot = playerInfo.getLong(2);
                    long bet = playerInfo.getLong(3);
                    LiengSeat seat = (LiengSeat) seats.get(player);
                    if (seat != null) {
                        // The group's balance goes to every seat in the group, together with that
                        // player's own cards, pot and bet.
                        mainHandler.post(new DealCardsTask(this, cards, seat, pot, balance, bet));
                    }
                }
                if (this.isResumed) {
                    synchronized (this.pauseLock) {
                        try {
                            this.pauseLock.wait(2000L);
                        } catch (InterruptedException e) {
                            Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            // A parse error skips the remaining groups, but the round is still finished and the
            // next one started below.
            Logger.log(this.getClass().getName(), "Erorr@serverPushFinishRound:" + e1.getMessage(), e1);
        }
        mainHandler.post(new FinishRoundTask(this));
        if (this.isResumed) {
            synchronized (this.pauseLock) {
                try {
                    this.pauseLock.wait(3000L);
                } catch (InterruptedException e) {
                    Logger.log(this.getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
                }
            }
        }

        this.mainHandler.post(new StartRoundTask(this));
    }

    /**
     * Runs ShowTextTask on the UI thread with the name and value; handleFinishRound passes a group
     * name and resultRate.
     */
    public final void updatePlayerBalance(String name, final double balance) {
        runOnUiThread(new ShowTextTask(this, name, balance));
    }
}
