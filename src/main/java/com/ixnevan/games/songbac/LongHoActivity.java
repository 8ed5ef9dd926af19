/*
 * Runs a Long Ho betting table with three zones keyed "0", "1" and "2", which getSlotName names
 * dragon, tie and tiger. A server snapshot goes through onGameResponse or applyState into
 * onGameState, which rebuilds the board, seats, placed chips, zone totals and countdown. Server
 * pushes reach onServerPush, which dispatches on the push code and posts UI steps as runnables to
 * mainHandler, pacing round-end sequences with timed waits on waitLock. The user's bets, rebets
 * and card cuts go out through RequestSender with numeric command codes, and callback classes
 * receive the replies. goToLogin must bind the views, bet buttons and history grid before any
 * snapshot arrives, because onGameState and the static helpers use them without null checks.
 */
package com.ixnevan.games.songbac;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaCayPlayerData;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.LongHoTableData;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.SeatPlayerData;
import com.ixnevan.games.songbac.customviews.ButtonBetLongHo;
import com.ixnevan.games.songbac.customviews.ViewCatBai;
import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;
import com.ixnevan.games.songbac.longho.customviews.GameCardControllerLongHo;
import com.ixnevan.games.songbac.longho.customviews.GameChipControllerLongHo;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Class LongHo activity.
 */
public class LongHoActivity extends SongBacActivity {
    final String logTag = "LongHoActivity";
    
    /**
     * Hidden when the views are bound; its cut button is wired to CutCardClickListener, which
     * leads to sendCutCard.
     */
    ViewCatBai catBaiView;
    Context context = this;
    TextView moneyText;
    long elapsedTime = 0;
    
    /**
     * Taken from the action controls in goToLogin; onGameState writes each zone's payout ratio
     * onto them.
     */
    ButtonBetLongHo betButton1, betButton2, betButton3;
    TextView remainCardText;
    ImageView boxCard1, boxCard2, dragonResultCards, tigerResultCards, trashResultCards;
    /**
     * Holds boxCard2, dragonResultCards and tigerResultCards, in that order; resetBoard clears the
     * image of each.
     */
    ArrayList<ImageView> resultCardViews = new ArrayList<ImageView>();
    /**
     * Set from table.tableLevel on every snapshot.
     */
    long tableLimit = 0;
    /** Between a round's result and the next betting time. */
    boolean isWaiting = false;
    GameState gameState;
    GameCardControllerLongHo cardController;
    TextView statusText;
    RelativeLayout historyBoard;
    /**
     * Created by initHistoryGrid with historyColumns * historyRows cells, 11 * 6 = 66; showHistory
     * skips its work while this is still null.
     */
    ImageView[] historyCells;
    /** The winning zones of the shoe's rounds, oldest first. */
    final ArrayList<String> historyResults = new ArrayList<String>();
    /** The winning zone of the round being shown. */
    String winKey = "";
    
    /**
     * Together these fix the history window to 66 results.
     */
    final int historyColumns = 11;
    final int historyRows = 6;
    
    /**
     * Stay null until the first onGameState builds them; betAreaRects maps each zone key to its
     * rectangle for chip placement.
     */
    private Rect betAreaRect0, betAreaRect1, betAreaRect2;
    private HashMap<String, Rect> betAreaRects = new HashMap<String, Rect>();

    /**
     * Cancelled when a snapshot carries the user's own data, and cancelled and restarted when it
     * does not.
     */
    private CountDownTimer countdownTimer = new LongHoCountdownTimer(this);
    
    /*
     * _____________Initiate Methods____________
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /*
     * Accessors used by the runnables and request callbacks of this game.
     */
    static void resetResultImages(LongHoActivity activity) {
        // Puts the normal dragon and tiger images back after showWinner has swapped in the win
        // versions.
        activity.dragonResultCards.setBackgroundResource(R.drawable.src_image_dragon);
        activity.tigerResultCards.setBackgroundResource(R.drawable.src_image_tiger);
    }
    
    /**
     * Always returns false, so a caller can clear the flag and return the result in a single
     * statement.
     */
    static boolean clearWaiting(LongHoActivity activity) {
        activity.isWaiting = false;
        return false;
    }
    
    /**
     * Finds the position of a chip value among the action controls' chips, the same index that
     * addChip receives for that value.
     */
    static int chipIndexOf(LongHoActivity activity, long chipValue) {
        return ((GameActionControlsLongHo) activity.actionControls).getBetIndex(chipValue);
    }
    
    /**
     * Sends command 13 with the chosen cut position; CutCardCallback receives the reply.
     */
    static void sendCutCard(LongHoActivity activity, int position) throws JSONException {
        RequestSender.send(new CutCardCallback(activity), activity.gameId, 13, Integer.valueOf(position));
    }
    
    static void callPlayerPreBet(LongHoActivity activity, String user, long balance, String avatar,
            long bet, long seat, long betValue) {
        activity.playerPreBet(user, balance, avatar, bet, seat, betValue);
    }
    
    static void callHandleSeatResult(LongHoActivity activity, JSONArray results) throws JSONException {
        activity.handleSeatResult(results);
    }
    
    static void callUpdateRemainCards(LongHoActivity activity, int cardRemains) {
        activity.updateRemainCards(cardRemains);
    }
    
    /**
     * Unlike playerPreBet, this goes through mainHandler, so it is safe to call from off the
     * handler's thread; the runnable takes betValue ahead of seat.
     */
    static void postPlayerBet(LongHoActivity activity, String user, long balance, String avatar,
            long bet, long seat, long betValue) {
        activity.mainHandler.post(new PlayerBetRunnable(activity, user, balance, avatar, bet, betValue, seat));
    }
    
    /**
     * Sends command 2 with the table id; TableRequestCallback receives the reply.
     */
    static void sendTableRequest(LongHoActivity activity) throws JSONException {
        RequestSender.send(new TableRequestCallback(activity), activity.gameId, 2, new Object[] {activity.tableId});
    }
    
    /**
     * Sends one bet request, command 0, for each zone of the previous round that had a positive
     * own amount. For example, previous bets {"0": 500, "2": 0} produce a single request of 500 on
     * zone "0". A JSONException on one zone is printed and the loop carries on with the remaining
     * zones.
     */
    static void betAgain(LongHoActivity activity) {
        for(String zoneID : ((GameActionControlsLongHo) activity.actionControls).getPreviousBets().keySet()) {
            long amount = ((BetRecord) ((GameActionControlsLongHo) activity.actionControls).getPreviousBets()
                    .get(zoneID)).myAmount * 1L;
            if(amount > 0L) {
                try {
                    RequestSender.send(new BetAgainCallback(activity), activity.gameId, 0,
                            Long.valueOf(amount), zoneID);
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Works like betAgain, but replays the current round's recorded bets instead of the previous
     * ones, with SavedBetCallback receiving each reply.
     */
    static void betSaved(LongHoActivity activity) {
        for(String zoneID : ((GameActionControlsLongHo) activity.actionControls).getCurrentBets().keySet()) {
            long amount = ((BetRecord) ((GameActionControlsLongHo) activity.actionControls).getCurrentBets()
                    .get(zoneID)).myAmount * 1L;
            if(amount > 0L) {
                try {
                    RequestSender.send(new SavedBetCallback(activity), activity.gameId, 0,
                            Long.valueOf(amount), zoneID);
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    // Only sends the request while more than 5 seconds are left on the countdown
    static void requestIfTimeLeft(LongHoActivity activity) throws JSONException {
        if(activity.countdownView.getSecondsLeft() > 5) {
            RequestSender.send(new TimedRequestCallback(activity), activity.gameId, 15, new Object[0]);
        } else {
            // At 5 seconds or fewer, nothing is sent and TimeUpRunnable is posted instead.
            activity.mainHandler.post(new TimeUpRunnable(activity));
        }
    }
    
    /**
     * Returns null before the first snapshot has built the rectangles, and for any key other than
     * "0", "1" or "2".
     */
    static Rect betAreaOf(LongHoActivity activity, String zone) {
        return activity.betAreaRects.get(zone);
    }
    
    /**
     * Every zone, including "1", gets its bet button and chip area marked. Only "0" and "2" also
     * swap the dragon or tiger image for its win version and pulse it through playWinAnimation.
     */
    static void showWinner(LongHoActivity activity, String winKey) {
        ((ButtonBetLongHo) ((GameActionControlsLongHo) activity.actionControls).getBetButton(winKey)).showWin();
        ((GameChipControllerLongHo) activity.chipController).markWinningArea(
                ((GameActionControlsLongHo) activity.actionControls).getBetArea(winKey), winKey);
        ((GameChipControllerLongHo) activity.chipController).markWinner(winKey);
        if(winKey.equals("0")) {
            activity.dragonResultCards.setBackgroundResource(R.drawable.src_image_dragon_win);
            activity.playWinAnimation(activity.dragonResultCards);
        } else if(winKey.equals("2")) {
            activity.tigerResultCards.setBackgroundResource(R.drawable.src_image_tiger_win);
            activity.playWinAnimation(activity.tigerResultCards);
        }
    }
    
    /*
     * _____________Override Methods____________
     */
    protected final void requestTableState() throws JSONException {
        // Sends command 3; a table state with code 3 that arrives without this callback is handled
        // in onSocketMessage instead.
        RequestSender.send(new TableStateCallback(this), gameId, 3, new Object[0]);
    }
    
    @Override
    protected final int relativeSeatPosition(SeatGeneral seat, int pos) {
        // A 9-seat table uses the base mapping; any other count maps two absolute positions onto
        // one relative slot.
        if(seatCount == 9) {
            return super.relativeSeatPosition(seat, pos);
        }
        // For example, seatCount 5, pos 6, pendingValue 1 and seatIndex 4 give 6/2 + 1 - 4/2 = 2.
        // With pos 0, pendingValue 0 and seatIndex 8 the sum is -4, which becomes -4 + 5 = 1. Only
        // one seatCount is added, so a sum below -seatCount stays negative, and Math.abs then
        // folds it.
        int outPos = pos / 2 + seat.pendingValue - seat.seatIndex / 2;
        outPos = (outPos < 0) ? (outPos + seatCount) : outPos;
        outPos = Math.abs(outPos) % seatCount;
        return outPos;
    }
    
    @Override
    protected final int absoluteSeatPosition(SeatGeneral seat, int relativeValue) {
        int outPos = 0;
        if(seatCount == 9) {
            outPos = super.absoluteSeatPosition(seat, relativeValue);
        } else {
            // Undoes the halving above by doubling the slot difference, and wraps at 10 regardless
            // of seatCount. For example, seatIndex 2, relativeValue 0 and pendingValue 3 give 2 +
            // 2 * (0 - 3) = -4, which becomes 6.
            outPos = seat.getSeatIndex() + 2 * (relativeValue - seat.pendingValue);
            outPos = (outPos < 0) ? (outPos + 10) : outPos;
            outPos = Math.abs(outPos) % 10;
        }
        return outPos;
    }
    
    @Override
    protected final SeatGeneral createSeat(String data, long memberID, long seat, int generalSize, String avataUrl,
            String name, boolean isInit) {
        return super.createSeat(data, memberID, seat, generalSize, avataUrl, name, isInit);
    }
    
    @Override
    protected final boolean isDealerSeat(SongBacSeat seat) {
        // The dealer seat is recognised by index 0 together with the house player name; a player
        // at index 0 under any other name counts as an ordinary player.
        return seat.getSeatIndex() == 0 && seat.playerInfo.name.equals("cai_longho");
    }
    
    protected final void onGameResponse(ServerResponse response) throws JSONException {
        // Builds the state from the response's "ok" array. The table id and game type are stamped
        // onto it only when it carries the user's own header data.
        GameState songBacTableData = GameDataFactory.createTableData(response.getJSONArray("ok"), true, gameId);
        if(songBacTableData.header != null) {
            songBacTableData.tableId = tableId;
            songBacTableData.gameType = gameType;
        }
        gameState = songBacTableData;
        Logger.debug(logTag, songBacTableData.extraInfo);
        onGameState(gameState);
    }
    
    @Override
    public final void onArrayPush(JSONArray push) {
    }
    
    @Override
    public final void onArrayAck(JSONArray push) throws JSONException {
        // For type 1 the balance is at index 4. For type 0 the user is at index 2 and the chat
        // text at index 5, which may be null and then becomes "". For the local user, the error
        // code, message and balance are at 6, 7 and 8.
        int cmdType = push.getInt(0);
        if(cmdType == 1) {
            app.setUserCash(push.getLong(4));
            
        } else if(cmdType == 0) {
            String userID = push.getString(2);
            String message = "";
            if(!push.isNull(5)) {
                message = push.getString(5);
            }
            
            if(userID.equals(app.getUserInfo().name)) {
                int errorCode = push.getInt(6);
                String msg = push.getString(7);
                app.setUserCash(push.getLong(8));
                showMessage(msg, errorCode);
            }
            
            // Every type 0 ack, whoever sent it, queues a bet refresh for that user and then
            // passes the chat text to onText, with "" when the text was null.
            mainHandler.post(new BetUpdateRunnable(this, userID));
            onText(userID, message);
        }
        
    }
    
    @Override
    public final void onGameState(GameState songBacTableData) {
        
        ((GameActionControlsLongHo) actionControls).setMode(401);
        
        // Init chip controller
        ((GameChipControllerLongHo) chipController).clearChips();
        // The cast requires a Long Ho state; any other GameState subtype throws ClassCastException
        // here.
        LongHoTableData table = (LongHoTableData) songBacTableData;
        // The dealer's name comes from extraInfo; it later decides dealer mode, whether the user
        // may bet, and the banker requests in onServerPush.
        dealerId = table.extraInfo;
        // An inactive table means the result phase, and canDoAction refuses actions while this
        // flag is set.
        isWaiting = !table.isActive;
        
        Logger.debug(logTag, "init table@songBacTableData.bets = " + table.betAmounts.length);
        
        // Runs right away on the calling thread, while resetTable is queued on mainHandler; both
        // are expected to come before the players and chips are placed again below.
        resetBoard();
        // Every place comes off before the snapshot's players are placed again: who stood up is gone.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resetTable();
            }
        });
        
        countdownView.reset();
        
        // While waiting the countdown starts from table.resultType; in betting time it starts from
        // table.roundId.
        if(isWaiting) {
            countdownView.start(table.resultType);
        } else {
            countdownView.start((int) table.roundId);
        }
        refreshBoard();
        
        this.tableLimit = table.tableLevel;
        ((GameActionControlsLongHo) actionControls).setBetAmounts(table.betAmounts, table.tableLevel);
        // The snapshot's dealerIndex is passed along as the number of cards left in the shoe.
        updateRemainCards(table.dealerIndex);
        // Ratios are written only when exactly three arrive, one per zone in key order. For
        // example, rankings {1, 8, 1} show "1 : 1", "1 : 8" and "1 : 1".
        if(table.rankings.length == 3) {
            betButton1.setRatioText(String.format("1 : %d", table.rankings[0]));
            betButton2.setRatioText(String.format("1 : %d", table.rankings[1]));
            betButton3.setRatioText(String.format("1 : %d", table.rankings[2]));
        }
        
        // Built once on the first snapshot and kept afterwards, so a later change of screen width
        // does not move the rectangles.
        if(betAreaRect0 == null || betAreaRect1 == null || betAreaRect2 == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Centres the layout's default width on the screen. For example, a width of 1080 px
            // with a default width of 960 px gives startX = 60.
            int startX = (metrics.widthPixels - getResources()
                    .getDimensionPixelSize(R.dimen.default_width)) >> 1;
            
            // The zones are 81 dp wide, start 85 dp apart and share one top and bottom. At density
            // 2 with startX 60, zone "0" spans x 288–450 and y 276–404, and zone "1" starts at
            // 458.
            int left = startX + (int) (114 * metrics.density);
            int top = (int) (138 * metrics.density);
            int right = left + (int) (81 * metrics.density);
            int bottom = top + (int) (64 * metrics.density);
            betAreaRect0 = new Rect(left, top, right, bottom);
            
            left = startX + (int) (199 * metrics.density);
            right = left + (int) (81 * metrics.density);
            betAreaRect1 = new Rect(left, top, right, bottom);
            
            left = startX + (int) (284 * metrics.density);
            right = left + (int) (81 * metrics.density);
            betAreaRect2 = new Rect(left, top, right, bottom);
            
            betAreaRects.put("0", betAreaRect0);
            betAreaRects.put("1", betAreaRect1);
            betAreaRects.put("2", betAreaRect2);
        }
        
        updateMoney(app.getUserInfo().timestamp);
        
        // A header is the user's own seat data; its presence means the user is seated at the
        // table.
        if(table.header != null) {
            if(countdownTimer != null) {
                countdownTimer.cancel();
            }
            Logger.debug(logTag, "songBacTableData.user != null");
            SeatPlayerData user = (SeatPlayerData) table.header;
            // Queues the user's seat with the header's last balance, avatar and bet; user.level
            // goes in as the bet value.
            playerPreBet(app.getUserInfo().name, user.lastBalance, user.extraData, user.balance, user.seatIndex,
                    user.level);
            
            updateMoney(user.lastBalance);
            
            // playerIds holds the user's amount on each zone, in key order "0", "1", "2". The
            // rebet flag set here is replaced near the end of this method by table.hasSpecialWin.
            if(user.playerIds.length == 3) {
                
                ((GameActionControlsLongHo) actionControls).setUserBet("0", user.playerIds[0]);
                ((GameActionControlsLongHo) actionControls).setUserBet("1", user.playerIds[1]);
                ((GameActionControlsLongHo) actionControls).setUserBet("2", user.playerIds[2]);
                
                ((GameActionControlsLongHo) actionControls).setRebetEnabled(
                        ((GameActionControlsLongHo) actionControls).getBetSum() > 0);
                
                // Each positive zone amount is split by getChipPairs into pairs of (count, chip
                // value). Each pair adds count chips of that value to the zone's rectangle, with
                // the last argument false. For example, a pair (3, 100) adds three 100 chips.
                for(int k = 0; k < user.playerIds.length; k++) {
                    if(user.playerIds[k] > 0) {
                        ArrayList<Pair<Long, Long>> results = ((GameActionControlsLongHo) actionControls)
                                .getChipPairs(user.playerIds[k]);
                        
                        for(int i = 0; i < results.size(); i++) {
                            Pair<Long, Long> pair1 = results.get(i);
                            for(int i1 = 0; i1 < pair1.first; i1++) {
                                ((GameChipControllerLongHo) chipController).addChip(
                                        ((GameActionControlsLongHo) actionControls).getBetView(pair1.second),
                                        betAreaRects.get(String.valueOf(k)), app.getUserInfo().name,
                                        String.valueOf(k),
                                        ((GameActionControlsLongHo) actionControls).getBetIndex(pair1.second), null,
                                        false);
                            }
                        }
                    }
                }
            }
        } else {
            // Only this branch restarts countdownTimer.
            Logger.debug(logTag, "songBacTableData.user = null");
            countdownTimer.cancel();
            countdownTimer.start();
        }
        
        // Null entries in players are skipped. Each other player is queued with its bet passed as
        // both bet and bet value, and its chips are rebuilt the same way as the user's.
        for(int i = 0; i < songBacTableData.players.length; i++) {
            if(songBacTableData.players[i] != null) {
                
                BaCayPlayerData player = (BaCayPlayerData) songBacTableData.players[i];
                playerPreBet(player.id, player.chips, player.extraData, player.bet, player.position,
                        player.bet);
                // A null playerIds leaves the player seated but without chips.
                if(player.playerIds != null) {
                    for(int k = 0; k < player.playerIds.length; k++) {
                        if(player.playerIds[k] > 0) {
                            Logger.debug(logTag, "send chip");
                            
                            ArrayList<Pair<Long, Long>> results = ((GameActionControlsLongHo) actionControls)
                                    .getChipPairs(player.playerIds[k]);
                            
                            for(int i1 = 0; i1 < results.size(); i1++) {
                                Pair<Long, Long> pair1 = results.get(i1);
                                for(int i2 = 0; i2 < pair1.first; i2++) {
                                    ((GameChipControllerLongHo) chipController).addChip(
                                            ((GameActionControlsLongHo) actionControls).getBetView(pair1.second),
                                            betAreaRects.get(String.valueOf(k)), player.id,
                                            String.valueOf(k),
                                            ((GameActionControlsLongHo) actionControls).getBetIndex(pair1.second),
                                            null, false);

                                }
                            }
                        }
                    }
                }
            }
        }
        
        // The table-wide totals per zone are applied only when exactly three scores arrive.
        if(table.scores.length == 3) {
            ((GameActionControlsLongHo) actionControls).setTableBet("0", table.scores[0]);
            ((GameActionControlsLongHo) actionControls).setTableBet("1", table.scores[1]);
            ((GameActionControlsLongHo) actionControls).setTableBet("2", table.scores[2]);
        }
        // After the seats that playerPreBet posted above: the user's own tells the free places apart.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateSeats();
            }
        });
        
        if(tableInfoText != null) {
            tableInfoText.setText(Localizer.getGameName(gameId, getApplicationContext()) + ": "
                    + MoneyFormat.formatAmount(table.tableLevel));
        }
        ((GameActionControlsLongHo) actionControls).setRebetEnabled(table.hasSpecialWin);
        ((GameActionControlsLongHo) actionControls).refreshButtons();
        // The house name in extraInfo switches the controls into dealer mode. Nothing here
        // switches it back off.
        if(table.extraInfo.equals("cai_longho")) {
            ((GameActionControlsLongHo) actionControls).setDealerMode(true);
        }
        
        // Betting opens only on an active table for a seated user who is not the dealer.
        if(table.isActive && !dealerId.equals(app.getUserInfo().name) && table.header != null) {
            Logger.debug(logTag, "Set on betting time");
            ((GameActionControlsLongHo) actionControls).setMode(402);
            startBetting();
        }
        
        // Shows the history one second after the snapshot, and only outside the result phase.
        if(!isWaiting && historyBoard != null) {
            mainHandler.postDelayed(new ShowHistoryRunnable(this), 1000);
        }

    }
    
    /**
     * Both round hooks only queue work on mainHandler, so they can be called from any thread.
     */
    protected final void onRoundStart() {
        mainHandler.post(new LongHoRoundStartRunnable(this));
    }
    
    protected final void onRoundEnd() {
        mainHandler.post(new RoundEndRunnable(this));
    }
    
    @Override
    public final void onSocketMessage(ServerResponse response) throws JSONException {
        Logger.debug(logTag, "processServerResponse on LiengMauTay");
        Logger.debug(logTag, response.toString());
        // Only game-service responses with code 3 are handled here; every other code is ignored.
        if(StringUtils.isEqual(response.command, Commands.GAME_SERVICE)) {
            byte code = response.code;
            // A table state asked for without its own callback.
            if(code == 3) {
                onGameResponse(response);
            }
        }
    }
    
    @Override
    public final void onServerPush(BinaryMessage push) throws JSONException {
        Logger.debug(logTag, "Process Bai to push LongHoActivity");
        // Cancelled on entry and restarted once handling ends. A JSONException thrown by a case
        // skips the restart.
        if(checkServerTimer != null) {
            checkServerTimer.cancel();
        }
        
        // This runs off the handler's thread: the waits on waitLock pace the posted UI steps,
        // and waiting on the handler's own thread would hold those steps back until each wait ran
        // out. A wait ends at its timeout or at an earlier notify on waitLock. When the
        // activity is not in the foreground there are no waits, so every step is posted at once.
        switch(push.code) {
            case 0:
                try {
                    // Field order for code 0 is name 0, balance 1, seat 2, avatar 3, bet 4. The
                    // bet value is passed as 0.
                    playerPreBet(push.getString(0), push.getLong(1), push.getString(3), push.getLong(4),
                            push.getLong(2), 0L);
                    
                    // Only the dealer acts on flag 5; a value of 1 queues BankerBetRunnable.
                    if(app.getUserInfo().name.equals(dealerId)) {
                        if(push.getInt(5) == 1) {
                            mainHandler.post(new BankerBetRunnable(this));
                        }
                    }
                    
                } catch(JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            
            // Round result. With the app resumed, the steps for three cards are spread over up to
            // 1800 + 1000 + 500 + 1500 + 1000 + 1000 + 1500 = 8300 ms. Without it, every step is
            // queued at once and runs back to back.
            case 1:
            
                // Cleared before the result plays out, although case 8 sets it again for the next
                // round.
                isWaiting = false;
                
                onRoundEnd();
                mainHandler.post(new FinishRoundRunnable(this));
                
                // Fields are: 0 cards, 1 seat results, 2 winnings, 3 winCount, 4 players, 5
                // avatars, 6 description. Any missing field throws before a single card step has
                // been posted.
                JSONArray cards = push.getJSONArray(0);
                JSONArray results = push.getJSONArray(1);
                JSONArray winnings = push.getJSONArray(2);
                int winCount = push.getInt(3);
                
                // Copied to an int array, so the runnable at the end gets plain values and not the
                // JSON array.
                int[] winners = new int[winnings.length()];
                for(int i = 0; i < winners.length; i++) {
                    winners[i] = winnings.getInt(i);
                }
                
                JSONArray players = push.getJSONArray(4);
                JSONArray avatars = push.getJSONArray(5);
                String description = push.getString(6);
                Card[] resultCards = new Card[cards.length()];
                for(int i = 0; i < resultCards.length; i++) {
                    resultCards[i] = new Card(cards.getJSONArray(i));
                }
                
                mainHandler.post(new ShowResultsRunnable(this, results));
                
                // Card 0 and card 2 get their own runnables, and card 2's also carries winCount.
                // Every other index gets DealCardRunnable, and with fewer than three cards the
                // last-card step never runs.
                for(int i = 0; i < resultCards.length; i++) {
                    if(i == 0) {
                        mainHandler.post(new DealFirstCardRunnable(this, resultCards, i));
                    } else if(i == 2) {
                        mainHandler.post(new DealLastCardRunnable(this, resultCards, i, winCount));
                    } else {
                        mainHandler.post(new DealCardRunnable(this, resultCards, i));
                    }
                    
                    // Each card step is followed by up to 600 ms of waiting, so the cards appear
                    // one at a time.
                    if(isResumed) {
                        synchronized (waitLock) {
                            try {
                                waitLock.wait(600);
                            } catch(InterruptedException e) {
                                Logger.error(getClass().getName(),
                                        "Erorr@serverPushFinishRound:"
                                                + e.getMessage(), e);
                            }
                        }
                    }
                }
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(1000);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
                // The winner is shown only after the full card sequence plus one more second.
                mainHandler.post(new ShowWinnerRunnable(this, description, winCount));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(500);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
                mainHandler.post(new ShowAvatarsRunnable(this, description, avatars));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(1500);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
                
                // The order is fixed: collect the chips, then pay the players, then clear the
                // table, and last show the winnings, each step a separate wait apart.
                mainHandler.post(new LongHoCollectChipsRunnable(this, description));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(1000);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }

                mainHandler.post(new PayPlayersRunnable(this, players, description));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(1000);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
                
                mainHandler.post(new ClearChipsRunnable(this));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(1500);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
                
                mainHandler.post(new ShowWinningsRunnable(this, winners));
                
                break;
            // Balance update, followed by up to one second before the next push is handled.
            case 4: {
                mainHandler.post(new BalanceUpdateRunnable(this, push));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(1000);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
            }
                break;
            // Announces the new player and reloads the seats.
            case 7: {
                showNetworkNotice(getString(R.string.longho_player_joined, push.getString(0)));
                
                refreshSeats();
            }
                break;
            // New round. The flag is set and, for the dealer only, command 16 is sent with the
            // table id.
            case 8: {
                isWaiting = true;
                if(app.getUserInfo().name.equals(dealerId)) {
                    RequestSender.send(new BankerRoundCallback(this), gameId, 16, new Object[] {tableId});
                }
                
                // NewRoundRunnable runs first. NewRoundDataRunnable is queued after at most about
                // 500 ms of waiting, so it normally comes ahead of the delayed runnable's 1000 ms.
                mainHandler.postDelayed(new NewRoundDelayedRunnable(this), 1000);
                mainHandler.post(new NewRoundRunnable(this));
                
                if(isResumed) {
                    synchronized (waitLock) {
                        try {
                            waitLock.wait(500);
                        } catch(InterruptedException e) {
                            Logger.error(getClass().getName(),
                                    "Erorr@serverPushFinishRound:"
                                            + e.getMessage(), e);
                        }
                    }
                }
                mainHandler.post(new NewRoundDataRunnable(this, push));
            }
                break;
            case 9: {
                try {
                    
                    SeatGeneral player = seats.get(push.getString(0));
                    if(player != null) {
                        // Seats are reloaded only when the named player is seated and is the local
                        // user; any other player causes nothing.
                        if(app.getUserInfo().name.equals(push.getString(0))) {
                            refreshSeats();
                        }
                        
                    }
                } catch(JSONException e1) {
                    e1.printStackTrace();
                }
            }
                break;
            // The value at index 0 is read but not used.
            case 10:
                push.getString(0);
                mainHandler.post(new SelfRemovedRunnable(this));
                break;
            // Fields: bettor 0 and total bet 1. Only the local user's push also carries the zone
            // key 2 and the error code 3, and reading those for another user would be out of
            // place.
            case 11:
                Logger.info(logTag, push.toString());
                String bettorID = push.getString(0);
                int currentBet = push.getInt(1);
                if(bettorID.equals(app.getUserInfo().name)) {
                    int betKey = push.getInt(2);
                    int errorCode = push.getInt(3);
                    mainHandler.post(new OwnBetUpdateRunnable(this, betKey, errorCode, currentBet));
                } else {
                    mainHandler.post(new OtherBetUpdateRunnable(this, bettorID, currentBet));
                }
                break;
            // The cut-card reveal and discard sequence; it blocks this thread for the waits in
            // playFinishRound.
            case 13:
                Logger.info(logTag, push.toString());
                playFinishRound(push.data);
                break;
            case 14:
                Logger.debug(logTag, "LGH14PushNoUserBet :" + push.toString());
                mainHandler.post(new NoUserBetRunnable(this, push));
                break;
            // Seat result: the same layout that callHandleSeatResult passes in.
            case 15:
                handleSeatResult(push.data);
                break;
            default:
                break;
        }
        
        if(checkServerTimer != null) {
            checkServerTimer.start();
        }
        
    }

    /**
     * Layout is user 0, cards 1, value 2. A user with no seat is ignored, though all three fields
     * are still read first, so a short array throws.
     */
    private void handleSeatResult(final JSONArray results)
            throws JSONException {
        final String userID = results.getString(0);
        final JSONArray cards = results.getJSONArray(1);
        final long value = results.getLong(2);
        final SeatGeneral player = seats.get(userID);
        if(player != null) {
            mainHandler.post(new SeatResultRunnable(this, userID, value, cards));
        }

    }
    
    /**
     * The number of discards equals the revealed card's rank, with a cap of 10. For example, rank
     * 7 gives 7 discards and rank 12 gives 10. A rank of 0 or below gives no discard steps.
     */
    private void playFinishRound(JSONArray data) throws JSONException {
        int cardCount = 10;
        Card card = new Card(data.getJSONArray(0));
        int position = data.getInt(1);
        if(card.getRank() <= 10) {
            cardCount = card.getRank();
        }
        // With the app resumed, the revealed card stays up to 2500 ms, each discard takes up to
        // 600 ms, and one more second passes before the discard finishes.
        mainHandler.post(new ShowCardRunnable(this, card));
        if(isResumed) {
            synchronized (waitLock) {
                try {
                    waitLock.wait(2500);
                } catch(InterruptedException e) {
                    Logger.error(getClass().getName(),
                            "Erorr@serverPushFinishRound:"
                                    + e.getMessage(), e);
                }
            }
        }
        // Told the count before the discard steps run, and each step also gets its own index.
        mainHandler.post(new PrepareDiscardRunnable(this, cardCount));
        for(int i = 0; i < cardCount; i++) {
            mainHandler.post(new DiscardCardRunnable(this, position, cardCount, i));
            if(isResumed) {
                synchronized (waitLock) {
                    try {
                        waitLock.wait(600);
                    } catch(InterruptedException e) {
                        Logger.error(getClass().getName(),
                                "Erorr@serverPushFinishRound:"
                                        + e.getMessage(), e);
                    }
                }
            }
        }
        if(isResumed) {
            synchronized (waitLock) {
                try {
                    waitLock.wait(1000);
                } catch(InterruptedException e) {
                    Logger.error(getClass().getName(),
                            "Erorr@serverPushFinishRound:"
                                    + e.getMessage(), e);
                }
            }
        }
        mainHandler.post(new DiscardDoneRunnable(this, position));
        if(isResumed) {
            synchronized (waitLock) {
                try {
                    waitLock.wait(600);
                } catch(InterruptedException e) {
                    Logger.error(getClass().getName(),
                            "Erorr@serverPushFinishRound:"
                                    + e.getMessage(), e);
                }
            }
        }
    }
    
    /**
     * An empty status leaves the text as it was and does not show it; the countdown restarts from
     * timeToNext in every case.
     */
    protected final void showStatusMessage(String status, long timeToNext) {
        if(!status.equals("")) {
            statusText.setText(status);
            statusText.setVisibility(View.VISIBLE);
        }
        countdownView.reset();
        countdownView.start((int) timeToNext);
    }
    
    protected final void hideStatusText() {
        ViewUtils.hide((View) statusText);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.game_long_ho;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(logTag, "on Pause");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(logTag, "on Stop");
    }
    
    /**
     * Thresholds: above 250 a full box, 151–250 three quarters, 51–150 half, and 50 or fewer, zero
     * and negatives included, a quarter. For example, 200 shows the three-quarter box.
     */
    private void updateRemainCards(int cardRemains) {
        remainCardText.setText(String.valueOf(cardRemains));
        if(cardRemains > 250) {
            boxCard1.setImageResource(R.drawable.src_cards_box);
        } else if(cardRemains <= 250 && cardRemains > 150) {
            boxCard1.setImageResource(R.drawable.src_cards_box_3_4);
        } else if(cardRemains <= 150 && cardRemains > 50) {
            boxCard1.setImageResource(R.drawable.src_cards_box_2_4);
        } else {
            boxCard1.setImageResource(R.drawable.src_cards_box_1_4);
        }
    }
    
    /**
     * Always goes through mainHandler, so it can be called from the push thread. The runnable
     * takes betValue ahead of seat.
     */
    private void playerPreBet(final String user, final long balance, final String avatar,
            final long bet, final long seat, final long betValue) {
        Logger.debug(logTag, "playerDoPreBet");
        mainHandler.post(new PlayerPreBetRunnable(this, user, balance, avatar, bet, betValue, seat));
    }
    
    /**
     * Updates both the short display, such as K, M, B or T suffixes, and the app's stored cash.
     */
    public final void updateMoney(long newMoney) {
        moneyText.setText(MoneyFormat.formatShort(newMoney,
                new String[] {"K", "M", "B", "T"}));
        app.setUserCash(newMoney);
    }
    
    /**
     * Sends command 0 with the chip value and zone. A JSONException is printed and the bet is
     * silently not sent.
     */
    public final void doBet(long chipValue, String zoneID) {
        Logger.debug(logTag, "doBet");
        
        try {
            RequestSender.send(new BetCallback(this), gameId, 0,
                    chipValue, zoneID);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final void startBetting() {
        mainHandler.post(new StartBettingRunnable(this));
    }
    
    protected final void onClearTable() {
    }
    
    @Override
    protected final void goToLogin() {
        // The base setup runs first; the rest binds the views that onGameState and the board
        // methods use without null checks.
        super.goToLogin();
        cardController = (GameCardControllerLongHo) findViewById(R.id.gamesendcard);
        cardController.setWindowManager(getWindowManager());
        
        dragonResultCards = (ImageView) findViewById(R.id.dragon_result_cards);
        tigerResultCards = (ImageView) findViewById(R.id.tiger_result_cards);
        trashResultCards = (ImageView) findViewById(R.id.trash_result_cards);
        boxCard1 = (ImageView) findViewById(R.id.box_card_1);
        moneyText = (TextView) findViewById(R.id.user_money);
        
        // Has to run before initHistoryGrid, which adds its cells to historyBoard.
        bindBoardViews();
        
        boxCard2 = (ImageView) findViewById(R.id.box_card_2);
        // Added in the order boxCard2, dragon, tiger; a second call to this method would add the
        // views again.
        resultCardViews.add(boxCard2);
        resultCardViews.add(dragonResultCards);
        resultCardViews.add(tigerResultCards);
        
        ViewUtils.hide((RelativeLayout) findViewById(R.id.bet_holder_view));
        actionControls = (GameActionControlsLongHo) findViewById(R.id.gameControlsView);
        remainCardText = (TextView) findViewById(R.id.value_remain_card);
        actionControls.setListener(new LongHoActionListener(this));

        // Each cell step is the cell size plus dimen1, so neighbouring images sit one dimen1
        // apart.
        int historyHeight = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.longho_history_cell_height) + ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.dimen1);
        int historyWeight = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.longho_history_cell_width) + ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.dimen1);
        int historyImgSize = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.longho_history_cell_img_size);
        int historyCellMarginTop = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.longho_history_cell_margintop);
        int historyCellMarginLeft = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.longho_history_cell_marginleft);
        initHistoryGrid(historyColumns, historyRows, historyWeight, historyHeight, historyCellMarginLeft, historyCellMarginTop, historyImgSize);
        
        // Read after actionControls is bound, since they are fields of it.
        betButton1 = ((GameActionControlsLongHo) actionControls).firstBetButton;
        betButton2 = ((GameActionControlsLongHo) actionControls).secondBetButton;
        betButton3 = ((GameActionControlsLongHo) actionControls).thirdBetButton;
        catBaiView = (ViewCatBai) this.findViewById(R.id.view_cat_bai);
        ViewUtils.hide(catBaiView);
        catBaiView.cutButton.setOnClickListener(new CutCardClickListener(this));
    }
    
    protected final void updateSeats() {
        seatHolderView.removeAllSeats();
        // Passed to animateSeat as 1 when the user holds a seat and 0 otherwise, so each free
        // place can be drawn for sitting down or not.
        int hasMineUser = seats.containsKey(app.getUserInfo().name) ? 1 : 0;
        
        // Starts with every index free; each occupied seat then marks its index -1. A seatIndex at
        // or beyond seatCount throws ArrayIndexOutOfBoundsException.
        int[] allPositions = new int[seatCount];
        for(int j = 0; j < seatCount; j++) {
            allPositions[j] = j;
        }
        Enumeration<SeatGeneral> e = seats.elements();
        while(e.hasMoreElements()) {
            SeatGeneral chair = (SeatGeneral) e.nextElement();
            allPositions[chair.seatIndex] = -1;
        }
        // For example, with seatCount 5 and seats at 0 and 3, animateSeat runs for places 1, 2 and
        // 4.
        for(int j = 0; j < seatCount; j++) {
            if(allPositions[j] != -1) {
                animateSeat(allPositions[j], hasMineUser);
            }
        }
    }
    
    public final void onSeatClicked(SeatGeneral seat) {
    }
    
    /**
     * Returns the removed seat's index, or -1 when the name has no seat.
     */
    @Override
    public final int removePlayer(String userName) {
        SeatGeneral seat = seats.get(userName);
        int position = -1;
        
        // An unknown name triggers a table refresh, passing whether the user still holds a seat.
        if(seat == null) {
            onTableChanged(gameId, tableId,
                    seats
                            .containsKey(app.getUserInfo().name));
            
        } else {
            // Detached from the observer and click listener before it leaves both the map and the
            // seat manager.
            seat.removeObserver(seatObserver);
            seat.setOnClickListener(null);
            seats.remove(userName);
            seatManager.removeSeat(seat);
            position = seat.getSeatIndex();
        }
        return position;
    }
    
    /**
     * Stores the state as the current one, then rebuilds the screen from it through onGameState.
     */
    protected final void applyState(GameState songBacTableData) {
        gameState = songBacTableData;
        BaseGameData user = songBacTableData.header;
        Logger.debug(logTag, "applyState@user = " + user);
        onGameState(songBacTableData);
    }
    
    /**
     * Pulses the dragon or tiger result view when showWinner picks it.
     */
    private void playWinAnimation(ImageView selectedChair) {
        // Both scales pivot on the view's centre. The first takes both axes from 1 to 1.1 over 200 ms.
        // The second starts 1000 ms in and brings both axes from 1.1 back to 1, so the set lasts
        // 1200 ms.
        ScaleAnimation scale1 = new ScaleAnimation(1, (float) 1.1, 1, (float) 1.1, 1,
                (float) 0.5, 1, (float) 0.5);
        scale1.setDuration(200);
        scale1.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);
        
        ScaleAnimation scale2 = new ScaleAnimation((float) 1.1, 1, (float) 1.1, 1, 1, (float) 0.5,
                1, (float) 0.5);
        scale2.setDuration(200);
        scale2.setStartOffset(1000);
        scale2.setInterpolator(getApplicationContext(), android.R.anim.accelerate_interpolator);
        
        AnimationSet s = new AnimationSet(false);
        s.addAnimation(scale1);
        s.addAnimation(scale2);
        selectedChair.startAnimation(s);
    }

    /*
     * _____________Board Methods____________
     */
    private void bindBoardViews() {
        // The status text starts hidden until showStatusMessage gets a non-empty status.
        statusText = (TextView) findViewById(R.id.status_text);
        historyBoard = (RelativeLayout) findViewById(R.id.history_board);
        ViewUtils.hide(statusText);
    }
    
    // Lays the history cells out in columns of rows, filled down each column.
    private void initHistoryGrid(int columns, int rows, int cellWidth, int cellHeight, int marginLeft, int marginTop,
            int imgSize) {
        historyCells = new ImageView[columns * rows];
        for(int i = 0; i < historyCells.length; i++) {
            ImageView cell = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgSize, imgSize);
            // The column is i / rows and the row is i % rows. For example, with 6 rows cell 13
            // sits in column 2, row 1.
            params.leftMargin = marginLeft + (i / rows) * cellWidth;
            params.topMargin = marginTop + (i % rows) * cellHeight;
            historyBoard.addView(cell, params);
            historyCells[i] = cell;
        }
    }
    
    // Shows the last results of the shoe, the newest in the last cell filled.
    final void showHistory() {
        if(historyCells == null) {
            return;
        }
        // Keeps only the newest 66 results. For example, 70 results show indexes 4 to 69, and 10
        // results fill cells 0 to 9 and clear the rest.
        int first = Math.max(0, historyResults.size() - historyCells.length);
        for(int i = 0; i < historyCells.length; i++) {
            int index = first + i;
            if(index < historyResults.size()) {
                String key = historyResults.get(index);
                // "0" shows the dragon image, "2" the tiger, and any other key the tie image.
                historyCells[i].setImageResource(key.equals("0") ? R.drawable.longho_history_dragon
                        : key.equals("2") ? R.drawable.longho_history_tiger : R.drawable.longho_history_tie);
            } else {
                historyCells[i].setImageDrawable(null);
            }
        }
    }
    
    // Clears the result of the last round from the board.
    private void resetBoard() {
        resetResultImages(this);
        winKey = "";
        ViewUtils.hide(statusText);
        for(ImageView cards : resultCardViews) {
            cards.setImageDrawable(null);
        }
        // Only the on-screen bets are cleared; historyResults is left as it was.
        actionControls.clearBets();
    }
    
    // The bet buttons show what the user and the table have on each zone.
    private void refreshBoard() {
        ((GameActionControlsLongHo) actionControls).refreshButtons();
    }
    
    @Override
    protected final String getSlotName(JSONArray bet) throws JSONException {
        // The zone key is at index 2. "0" is dragon, "2" is tiger, and every other key, "1"
        // included, is named tie.
        String key = bet.getString(2);
        if(key.equals("0")) {
            return getString(R.string.longho_dragon);
        } else if(key.equals("2")) {
            return getString(R.string.longho_tiger);
        }
        return getString(R.string.longho_tie);
    }
    
    @Override
    protected final boolean hasBets() {
        // True once any amount is on the controls, which the base class can check before it lets
        // the user leave.
        return actionControls.getBetSum() > 0;
    }
    
    @Override
    protected final boolean canDoAction() {
        // Actions need an active round outside the result wait.
        return roundActive && !isWaiting;
    }
}
