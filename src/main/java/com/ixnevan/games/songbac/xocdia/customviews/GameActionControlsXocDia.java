/*
 * Drives the Xoc Dia betting panel on top of GameActionControlsSongBac: six bet slots keyed
 * "EVEN", "ODD", "4-0", "0-4", "3-1" and "1-3", four chip levels, and cancel, accept and reset
 * buttons. initViews looks up the views and fills betSlots; setupListeners, setGameState and the
 * bet methods dereference them, so initViews must run first. Taps go through the package's
 * listener classes to listener.onAction with an action code, and getSlotKey maps codes 6 to 11
 * back to slot keys. updateBet, highlightBetSlot and clearBets keep slot labels and the inherited
 * currentBets and previousBets maps in step; showDiceImages fills the grid that initHistoryGrid
 * lays out.
 */
package com.ixnevan.games.songbac.xocdia.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.graphics.Point;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.songbac.customviews.BetLevel;
import com.ixnevan.games.songbac.customviews.GameActionControlsSongBac;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import java.util.HashMap;
import java.util.Map;

public class GameActionControlsXocDia extends GameActionControlsSongBac {

    private View oddSlot;
    private View evenSlot;

    private View bet40Slot;
    private View bet04Slot;
    private View bet31Slot;
    private View bet13Slot;

    /**
     * Protected, which lets the listener classes in this package disable them directly on a tap.
     */
    protected Button cancelEvenButton;
    protected Button cancelOddButton;
    protected Button acceptAllButton;
    /**
     * Shown in states 0 and 1 but enabled only through setResetEnabled; a tap sends action 15.
     */
    protected Button resetBetButton;
    /** Xoc Dia's own undo and clear buttons, beside the shared rebet (primaryControl). */
    protected View undoView;
    protected View clearView;

    /**
     * Maps the bet keys "EVEN", "ODD", "4-0", "0-4", "3-1" and "1-3" to their slot views.
     * currentBets uses the same keys, and getSlotKey returns them.
     */
    private HashMap<String, View> betSlots;
    public GameActionControlsXocDia(Context context, AttributeSet attrs) {
        super(R.layout.game_controls_xocdia, context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        evenSlot = findViewById(R.id.bet_slot_even);
        oddSlot = findViewById(R.id.bet_slot_odd);
        bet40Slot = findViewById(R.id.bet_slot_4);
        bet04Slot = findViewById(R.id.bet_slot_0);
        bet31Slot = findViewById(R.id.bet_slot_3);
        bet13Slot = findViewById(R.id.bet_slot_1);

        resetBetButton = (Button) findViewById(R.id.reset_bet);
        undoView = findViewById(R.id.btn_undo);
        clearView = findViewById(R.id.btn_clear);
        cancelEvenButton = (Button) findViewById(R.id.cancel_even);
        cancelOddButton = (Button) findViewById(R.id.cancel_odd);
        acceptAllButton = (Button) findViewById(R.id.accept_all);

        // Every slot view must contain txt_total_bet and txt_bet: the loop below, updateBet and
        // clearBets call methods on them without a null check.
        betSlots = new HashMap<String, View>();
        betSlots.put("EVEN", evenSlot);
        betSlots.put("ODD", oddSlot);
        betSlots.put("4-0", bet40Slot);
        betSlots.put("0-4", bet04Slot);
        betSlots.put("3-1", bet31Slot);
        betSlots.put("1-3", bet13Slot);

        //Set custom fonts
        for(Map.Entry<String, View> slot : betSlots.entrySet()) {
            ((TextView) slot.getValue().findViewById(R.id.txt_total_bet)).setTypeface(MyApplication.boldFont);
            ((TextView) slot.getValue().findViewById(R.id.txt_bet)).setTypeface(MyApplication.boldFont);
        }
    }

    /**
     * Returns the code of the first chip, checked first to fourth, whose value equals value, or
     * the first chip's code when none does. After setBetAmounts({100, 500}) a value of 500 gives
     * 101 and a value of 7 gives 105; when two chips share a value the earlier one wins.
     */
    @Override
    public int getBetIndex(long value) {
        return firstBetLevel.getValue() == value ? firstBetLevel.getCode() :
                secondBetLevel.getValue() == value ? secondBetLevel.getCode() :
                        thirdBetLevel.getValue() == value ? thirdBetLevel.getCode() :
                                fourthBetLevel.getValue() == value ? fourthBetLevel.getCode() :
                                        firstBetLevel.getCode();
    }

    /**
     * Each call first hides every control button and chip and disables all six slots, so a state
     * only turns on what it needs, and a state other than 0, 1, 2 or 6 leaves everything hidden
     * and disabled. undoView is shown only in state 0, and its enabled flag is not set here.
     */
    @Override
    public void setGameState(int state) {
        //Hide all views first
        undoView.setVisibility(View.GONE);
        primaryControl.setVisibility(View.GONE);
        clearView.setVisibility(View.GONE);
        resetBetButton.setVisibility(View.GONE);
        firstBetLevel.setVisibility(View.GONE);
        secondBetLevel.setVisibility(View.GONE);
        thirdBetLevel.setVisibility(View.GONE);
        fourthBetLevel.setVisibility(View.GONE);
        cancelEvenButton.setVisibility(View.GONE);
        cancelOddButton.setVisibility(View.GONE);
        acceptAllButton.setVisibility(View.GONE);

        //Disable all bet slots
        evenSlot.setEnabled(false);
        oddSlot.setEnabled(false);
        bet40Slot.setEnabled(false);
        bet04Slot.setEnabled(false);
        bet31Slot.setEnabled(false);
        bet13Slot.setEnabled(false);

        switch(state) {
            // State 0 opens betting: chips are shown when isAvailable() and are enabled, all slots
            // accept taps, and reset stays disabled until setResetEnabled(true).
            case 0:
                undoView.setVisibility(View.VISIBLE);
                primaryControl.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.VISIBLE);
                resetBetButton.setVisibility(View.VISIBLE);
                firstBetLevel.setVisibility(firstBetLevel.isAvailable() ? View.VISIBLE : View.GONE);
                secondBetLevel.setVisibility(secondBetLevel.isAvailable() ? View.VISIBLE : View.GONE);
                thirdBetLevel.setVisibility(thirdBetLevel.isAvailable() ? View.VISIBLE : View.GONE);
                fourthBetLevel.setVisibility(fourthBetLevel.isAvailable() ? View.VISIBLE : View.GONE);

                primaryControl.setEnabled(true);
                clearView.setEnabled(true);
                resetBetButton.setEnabled(false);
                firstBetLevel.setEnabled(true);
                secondBetLevel.setEnabled(true);
                thirdBetLevel.setEnabled(true);
                fourthBetLevel.setEnabled(true);

                evenSlot.setEnabled(true);
                oddSlot.setEnabled(true);
                bet40Slot.setEnabled(true);
                bet04Slot.setEnabled(true);
                bet31Slot.setEnabled(true);
                bet13Slot.setEnabled(true);
                break;
            // State 1 keeps the betting controls visible but disabled; the slots stay disabled
            // from the step above.
            case 1:
                primaryControl.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.VISIBLE);
                resetBetButton.setVisibility(View.VISIBLE);
                firstBetLevel.setVisibility(firstBetLevel.isAvailable() ? View.VISIBLE : View.GONE);
                secondBetLevel.setVisibility(secondBetLevel.isAvailable() ? View.VISIBLE : View.GONE);
                thirdBetLevel.setVisibility(thirdBetLevel.isAvailable() ? View.VISIBLE : View.GONE);
                fourthBetLevel.setVisibility(fourthBetLevel.isAvailable() ? View.VISIBLE : View.GONE);

                primaryControl.setEnabled(false);
                clearView.setEnabled(false);
                resetBetButton.setEnabled(false);
                firstBetLevel.setEnabled(false);
                secondBetLevel.setEnabled(false);
                thirdBetLevel.setEnabled(false);
                fourthBetLevel.setEnabled(false);
                break;
            // State 2 shows only the cancel and accept buttons, enabled; a tap on any of them
            // disables all three.
            case 2:
                cancelEvenButton.setVisibility(View.VISIBLE);
                cancelOddButton.setVisibility(View.VISIBLE);
                acceptAllButton.setVisibility(View.VISIBLE);

                cancelEvenButton.setEnabled(true);
                cancelOddButton.setEnabled(true);
                acceptAllButton.setEnabled(true);

                firstBetLevel.setVisibility(View.GONE);
                secondBetLevel.setVisibility(View.GONE);
                thirdBetLevel.setVisibility(View.GONE);
                fourthBetLevel.setVisibility(View.GONE);

                primaryControl.setVisibility(View.GONE);
                clearView.setVisibility(View.GONE);
                break;
            // State 6 shows the same three buttons but disabled.
            case 6:
                cancelEvenButton.setVisibility(View.VISIBLE);
                cancelOddButton.setVisibility(View.VISIBLE);
                acceptAllButton.setVisibility(View.VISIBLE);

                cancelEvenButton.setEnabled(false);
                cancelOddButton.setEnabled(false);
                acceptAllButton.setEnabled(false);
                break;
        }
    }

    /**
     * Clears the selection on all four chips, then selects betLevel and stores its value in
     * selectedBetValue, the amount each slot listener sends with its action code.
     */
    @Override
    protected void selectBetLevel(BetLevel betLevel) {
        firstBetLevel.setSelected(false);
        secondBetLevel.setSelected(false);
        thirdBetLevel.setSelected(false);
        fourthBetLevel.setSelected(false);

        betLevel.setSelected(true);
        selectedBetValue = betLevel.getValue();
    }

    /**
     * Shows amount as the slot's total and secondaryAmount as the player's own stake; a
     * secondaryAmount of -1 keeps the stored myAmount. type must be a betSlots key, otherwise slot
     * is null and the view lookups throw. Example: updateBet("3-1", 3, 5000, -1) on a new key
     * stores myAmount 0, sets the ratio to "1:3" and shows 5000 and 0; a later updateBet("3-1", 3,
     * 8000, 2000) shows 8000 and 2000.
     */
    public void updateBet(String type, int gemId, long amount, long secondaryAmount) {
        View slot = betSlots.get(type);
        BetRecord bet = currentBets.get(type);
        if(bet == null) {
            // A new record starts with myAmount 0 when secondaryAmount is 0 or negative, including
            // the -1 keep marker.
            bet = new BetRecord(type, gemId, amount, secondaryAmount > 0 ? secondaryAmount : 0);
            currentBets.put(type, bet);

            //Set ratio as well
            TextView txtBetRatio = (TextView) slot.findViewById(R.id.txt_bet_ratio);
            // The ratio label is written only when the record is created, so a later gemId for the
            // same key has no effect until clearBets empties currentBets.
            if(gemId != -1 && txtBetRatio != null) {
                txtBetRatio.setText("1:"+gemId);
            }
        }
        if(secondaryAmount == -1) {
            secondaryAmount = bet.myAmount;
        } else {
            bet.myAmount = secondaryAmount;
        }
        // totalAmount is replaced, not added to.
        bet.totalAmount = amount;
        ((TextView) slot.findViewById(R.id.txt_total_bet)).setText(MoneyFormat.formatAmount(amount));
        ((TextView) slot.findViewById(R.id.txt_bet)).setText(MoneyFormat.formatAmount(secondaryAmount));
    }

    /**
     * Shows the slot's border, which stays visible until clearBets hides it. With emphasize the
     * border blinks: alpha 0 to 1 over 100 ms, repeated 10 times in reverse, so 11 passes of about
     * 1.1 s ending opaque. type must be a betSlots key.
     */
    @Override
    public void highlightBetSlot(String type, boolean increase, boolean emphasize) {
        View slot = betSlots.get(type);
        View selectedBorder = slot.findViewById(R.id.border);

        if(selectedBorder != null) {
            selectedBorder.setVisibility(View.VISIBLE);
        }

        //Set alpha animation
        if(emphasize && selectedBorder != null) {
            AlphaAnimation betBorderAnim = new AlphaAnimation(0.0f, 1.0f);
            betBorderAnim.setDuration(100);
            betBorderAnim.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
            betBorderAnim.setRepeatCount(10);
            betBorderAnim.setRepeatMode(Animation.REVERSE);
            selectedBorder.startAnimation(betBorderAnim);
        }
    }

    /**
     * results[0] is the even count and results[1] the odd count, each printed on a new line under
     * its label.
     */
    @Override
    protected void showEvenOddCounts(int[] results) {
        evenCountText.setText(getResources().getString(R.string.gamecontrol_xocdia_even)+"\n"+results[0]);
        oddCountText.setText(getResources().getString(R.string.gamecontrol_xocdia_odd)+"\n"+results[1]);
    }

    /**
     * Configures up to four chips from betValue, each with a fixed code (105, 101, 104, 103) that
     * getBetIndex returns, and hides chips with no value; values past the fourth are ignored. Then
     * the first chip is selected, so {100, 500} sets two chips, hides two and leaves
     * selectedBetValue at 100.
     */
    @Override
    public void setBetAmounts(long[] betValue, long limit) {
        betLimit = limit;
        if(betValue.length > 0) {
            firstBetLevel.setLevel(105, betValue[0]);
            firstBetLevel.setColor(0xFFC81717);
        } else {
            firstBetLevel.setVisibility(View.GONE);
        }
        if(betValue.length > 1) {
            secondBetLevel.setLevel(101, betValue[1]);
            secondBetLevel.setColor(0xFF004194);
        } else {
            secondBetLevel.setVisibility(View.GONE);
        }
        if(betValue.length > 2) {
            thirdBetLevel.setLevel(104, betValue[2]);
            thirdBetLevel.setColor(0xFFE55915);
        } else {
            thirdBetLevel.setVisibility(View.GONE);
        }
        if(betValue.length > 3) {
            fourthBetLevel.setLevel(103, betValue[3]);
            fourthBetLevel.setColor(0xFF1A830F);
        } else {
            fourthBetLevel.setVisibility(View.GONE);
        }

        // Runs even when betValue is empty, selecting whatever value the first chip already holds.
        selectBetLevel(firstBetLevel);
    }

    @Override
    public View getBetView(long code) {
        // Returns the chip whose value equals code, or primaryControl when none does.
        return firstBetLevel.getValue() == code ? firstBetLevel :
                secondBetLevel.getValue() == code ? secondBetLevel :
                        thirdBetLevel.getValue() == code ? thirdBetLevel :
                                fourthBetLevel.getValue() == code ? fourthBetLevel : primaryControl;
    }

    /**
     * Inverse of the slot listeners' action codes 6 to 11; any other code returns "", which is not
     * a betSlots key.
     */
    @Override
    public String getSlotKey(int value) {
        switch(value) {
            case 6:
                return "EVEN";
            case 7:
                return "ODD";
            case 8:
                return "4-0";
            case 9:
                return "0-4";
            case 10:
                return "3-1";
            case 11:
                return "1-3";
            default:
                return "";
        }
    }

    /**
     * Calls the superclass setup first, then wires each slot and button to a listener holding this
     * instance; the view fields must already be set by initViews.
     */
    @Override
    protected void setupListeners() {
        super.setupListeners();
        evenSlot.setOnClickListener(new EvenBetListener(this));
        oddSlot.setOnClickListener(new OddBetListener(this));
        bet40Slot.setOnClickListener(new FourZeroBetListener(this));
        bet04Slot.setOnClickListener(new ZeroFourBetListener(this));
        bet31Slot.setOnClickListener(new ThreeOneBetListener(this));
        bet13Slot.setOnClickListener(new OneThreeBetListener(this));
        cancelEvenButton.setOnClickListener(new CancelEvenListener(this));
        cancelOddButton.setOnClickListener(new CancelOddListener(this));
        acceptAllButton.setOnClickListener(new AcceptAllListener(this));
        resetBetButton.setOnClickListener(new ResetBetListener(this));
    }

    /**
     * Enables or disables reset; setGameState states 0 and 1 turn it off again.
     */
    public void setResetEnabled(boolean isEnabled) {
        resetBetButton.setEnabled(isEnabled);
    }

    /**
     * Moves this round's bets into previousBets as the same BetRecord objects, not copies, so
     * previousBets ends up empty when no bet was placed. Every slot then shows a formatted zero
     * for both amounts and loses its border.
     */
    @Override
    public void clearBets() {
        previousBets.clear();
        for(String key : currentBets.keySet()) {
            previousBets.put(key, currentBets.get(key));
        }
        currentBets.clear();
        for(Map.Entry<String, View> slot : betSlots.entrySet()) {
            View view = slot.getValue();
            ((TextView) view.findViewById(R.id.txt_total_bet)).setText(MoneyFormat.formatAmount(0));
            ((TextView) view.findViewById(R.id.txt_bet)).setText(MoneyFormat.formatAmount(0));
            View selectedBorder = view.findViewById(R.id.border);
            if (selectedBorder != null) {
                selectedBorder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sums totalAmount, the slot totals; getBetSum and getPreviousBetSum sum myAmount instead.
     * With EVEN at 8000 total and 2000 own and ODD at 3000 total and 0 own, getTotalBet gives
     * 11000 and getBetSum 2000.
     */
    @Override
    public long getTotalBet() {
        long total = 0;
        for(Map.Entry<String, BetRecord> bet : currentBets.entrySet()) {
            total += bet.getValue().totalAmount;
        }
        return total;
    }

    @Override
    public long getPreviousBetSum() {
        long total = 0;
        for(Map.Entry<String, BetRecord> bet : previousBets.entrySet()) {
            total += bet.getValue().myAmount;
        }
        return total;
    }

    @Override
    public long getBetSum() {
        long total = 0;
        for(Map.Entry<String, BetRecord> bet : currentBets.entrySet()) {
            total += bet.getValue().myAmount;
        }
        return total;
    }

    /**
     * This and getCurrentBets return the live maps, not copies, so a caller that changes them
     * changes this view's bet state.
     */
    @Override
    public HashMap<String, BetRecord> getPreviousBets() {
        return previousBets;
    }

    @Override
    public HashMap<String, BetRecord> getCurrentBets() {
        return currentBets;
    }

    /**
     * Places the history grid: columns x rows cells of cellWidth x cellHeight from left, top, a
     * round a cell filling each column from the top, the icons iconSize square.
     */
    public void initHistoryGrid(int columns, int rows, int cellWidth, int cellHeight, int left, int top, int iconSize) {
        historyColumns = columns;
        historyRows = rows;
        historyLeft = left;
        historyTop = top;
        historyIconSize = iconSize;
        // showDiceImages does nothing until this array exists.
        historyPositions = new Point[columns * rows];
        for (int i = 0; i < historyPositions.length; i++) {
            // Index i fills columns top to bottom: column i / rows, row i % rows. With rows 6,
            // cellWidth 40, cellHeight 30, left 10 and top 5, index 7 lands at column 1, row 1,
            // point (50, 35).
            historyPositions[i] = new Point(left + (i / rows) * cellWidth, top + (i % rows) * cellHeight);
        }
    }

    /**
     * Shows the last rounds, oldest first, each the count of red coins (0 to 4): an even or odd
     * icon a round, and the counts of even and odd rounds. Only the last grid's worth is shown.
     */
    @Override
    public void showDiceImages(int[] results) {
        if (historyPositions == null) {
            return;
        }
        // Keeps only the newest results that fit the grid: with 30 cells and 45 results, first is
        // 15 and shown 30; with 20 results, first is 0 and shown 20.
        int first = Math.max(0, results.length - historyPositions.length);
        int shown = results.length - first;
        int[] counts = new int[2];
        for (int i = 0; i < shown; i++) {
            int result = results[first + i];
            // Index 0 counts even rounds and 1 odd ones; a negative result would give -1 and
            // throw.
            counts[result % 2]++;
            ImageView icon;
            // Icons are reused across calls; a new one is made only past the end of historyIcons,
            // and its margins come from the grid at creation, so a later initHistoryGrid call
            // leaves existing icons in place.
            if (i < historyIcons.size()) {
                icon = historyIcons.get(i);
            } else {
                icon = new ImageView(getContext());
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(historyIconSize, historyIconSize);
                params.setMargins(historyPositions[i].x, historyPositions[i].y, 0, 0);
                icon.setLayoutParams(params);
                historyIcons.add(icon);
                historyLayout.addView(icon);
            }
            icon.setImageResource(getDiceImageRes(result));
            icon.setVisibility(View.VISIBLE);
        }
        // Hides icons left over from an earlier, longer history.
        for (int i = shown; i < historyIcons.size(); i++) {
            historyIcons.get(i).setVisibility(View.GONE);
        }
        if (evenCountText != null && oddCountText != null) {
            showEvenOddCounts(counts);
        }
        // Only the newest icon is animated, and only when something was shown, since shown - 1
        // would be -1 for an empty result.
        if (shown > 0) {
            animateHistoryIcon(historyIcons.get(shown - 1));
        }
    }

    @Override
    protected int getDiceImageRes(int result) {
        // An even count of red coins is an even round.
        return result % 2 == 0 ? R.drawable.xocdia_history_even : R.drawable.xocdia_history_odd;
    }
}
