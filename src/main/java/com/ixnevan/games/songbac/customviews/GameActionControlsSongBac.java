package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Betting controls shared by the dealer games (Bau Cua, Xoc Dia, Long Ho, Baccarat): four chip
 * levels, the rebet buttons, the board's bets of this and the last round, and the history of
 * results. Each game's controls add its slots and map its action codes to slot keys.
 * <ul>
 * <li>Actions sent to the listener: 0 bet last round's bets again (primary control), 1 send the
 * bets on the board again (secondary control), the game's slot codes with the chip value
 * selected; a chip level tapped is told with onSelect(code).</li>
 * <li>The layout holds controls_panel, bet_level_1 to bet_level_4, btn_rebet, btn_bet_again and
 * history_layout; dealer_button, txt_even_count and txt_odd_count are optional.</li>
 * </ul>
 */
public abstract class GameActionControlsSongBac extends GameActionControls {

	protected BetLevel firstBetLevel;
	protected BetLevel secondBetLevel;
	protected BetLevel thirdBetLevel;
	protected BetLevel fourthBetLevel;
	protected View controlsPanel;
	protected View primaryControl;
	protected View secondaryControl;
	protected View dealerButton;
	protected TextView evenCountText;
	protected TextView oddCountText;
	protected RelativeLayout historyLayout;

	/** The chip value a slot tap bets. */
	public long selectedBetValue;
	/** The most one player may have on the board. */
	protected long betLimit;
	/** Bet level of the table. */
	protected long betLevel;

	/** This round's bets and the last round's, by slot key. */
	protected HashMap<String, BetRecord> currentBets = new HashMap<String, BetRecord>();
	protected HashMap<String, BetRecord> previousBets = new HashMap<String, BetRecord>();

	// history grid
	protected int historyColumns;
	protected int historyRows;
	protected int historyLeft;
	protected int historyTop;
	protected int historyIconSize;
	protected Point[] historyPositions;
	protected ArrayList<ImageView> historyIcons = new ArrayList<ImageView>();

	public GameActionControlsSongBac(int layoutId, Context context, AttributeSet attrs) {
		super(layoutId, context, attrs);
	}

	// Runs from the constructor of GameActionControls, before the fields above are initialised:
	// only views are assigned here.
	@Override
	protected void initViews() {
		controlsPanel = findViewById(R.id.controls_panel);
		firstBetLevel = (BetLevel) findViewById(R.id.bet_level_1);
		secondBetLevel = (BetLevel) findViewById(R.id.bet_level_2);
		thirdBetLevel = (BetLevel) findViewById(R.id.bet_level_3);
		fourthBetLevel = (BetLevel) findViewById(R.id.bet_level_4);
		primaryControl = findViewById(R.id.btn_rebet);
		secondaryControl = findViewById(R.id.btn_bet_again);
		dealerButton = findViewById(R.id.dealer_button);
		evenCountText = (TextView) findViewById(R.id.txt_even_count);
		oddCountText = (TextView) findViewById(R.id.txt_odd_count);
		historyLayout = (RelativeLayout) findViewById(R.id.history_layout);
	}

	@Override
	protected void setupListeners() {
		firstBetLevel.setOnClickListener(new BetLevelClickListener(this, firstBetLevel));
		secondBetLevel.setOnClickListener(new BetLevelClickListener(this, secondBetLevel));
		thirdBetLevel.setOnClickListener(new BetLevelClickListener(this, thirdBetLevel));
		fourthBetLevel.setOnClickListener(new BetLevelClickListener(this, fourthBetLevel));
		primaryControl.setOnClickListener(new ControlClickListener(this, 0));
		secondaryControl.setOnClickListener(new ControlClickListener(this, 1));
	}

	@Override
	public void setMode(int mode) {
		try {
			setGameState(mode);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the controls of a state of the round; each game has its own states.
	 */
	public abstract void setGameState(int state) throws GameException;

	protected abstract void selectBetLevel(BetLevel level);

	public abstract void highlightBetSlot(String slotKey, boolean highlighted, boolean animate);

	protected abstract void showEvenOddCounts(int[] counts);

	/** Gives the chip levels their amounts (at most four) and sets the bet limit. */
	public abstract void setBetAmounts(long[] levels, long limit);

	/** The chip level view of this value, where chips of that value fly from. */
	public abstract View getBetView(long value);

	/** The code of the chip level of this value. */
	public abstract int getBetIndex(long value);

	/** The slot key of a slot's action code; "" for another code. */
	public abstract String getSlotKey(int betType);

	/** Shows the results of the last rounds in the history grid, oldest first. */
	public abstract void showDiceImages(int[] results);

	protected abstract int getDiceImageRes(int result);

	/** Ends the round's bets: they become the last round's and the board shows none. */
	public abstract void clearBets();

	/** Everyone's chips on the board. */
	public abstract long getTotalBet();

	/** The user's chips on the board in the last round. */
	public abstract long getPreviousBetSum();

	/** The user's chips on the board. */
	public abstract long getBetSum();

	public abstract HashMap<String, BetRecord> getPreviousBets();

	public abstract HashMap<String, BetRecord> getCurrentBets();

	public final void setBetLevel(long level) {
		this.betLevel = level;
	}

	/**
	 * Enables what the player can bet: the chip levels within the balance, betting last round's
	 * bets again while none is on the board, and the board's bets again when the balance covers
	 * them. With enabled false everything is disabled.
	 */
	public final void setBetLimits(boolean enabled, long balance, long betSum, long previousBetSum) {
		BetLevel[] levels = {firstBetLevel, secondBetLevel, thirdBetLevel, fourthBetLevel};
		for (BetLevel level : levels) {
			level.setEnabled(enabled && level.isAvailable() && level.getValue() <= balance);
		}
		primaryControl.setEnabled(enabled && betSum == 0 && previousBetSum > 0 && previousBetSum <= balance);
		secondaryControl.setEnabled(enabled && betSum > 0 && betSum <= balance);
	}

	/** Enables or disables the chip levels and the rebet buttons. */
	public final void setControlsEnabled(boolean enabled) {
		firstBetLevel.setEnabled(enabled);
		secondBetLevel.setEnabled(enabled);
		thirdBetLevel.setEnabled(enabled);
		fourthBetLevel.setEnabled(enabled);
		primaryControl.setEnabled(enabled);
		secondaryControl.setEnabled(enabled);
	}

	/** Shows the dealer's button, where the layout has one. */
	public final void setDealerMode(boolean visible) {
		if (dealerButton != null) {
			dealerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Splits an amount into chips of the levels' values, the largest first: pairs of (count,
	 * value). With levels of 100, 500, 1000 and 5000, 6700 gives (1, 5000), (1, 1000), (1, 500),
	 * (2, 100); a rest below the smallest level is left out.
	 */
	public final ArrayList<Pair<Long, Long>> getChipPairs(long amount) {
		ArrayList<Long> values = new ArrayList<Long>();
		BetLevel[] levels = {firstBetLevel, secondBetLevel, thirdBetLevel, fourthBetLevel};
		for (BetLevel level : levels) {
			if (level.isAvailable() && level.getValue() > 0 && !values.contains(level.getValue())) {
				values.add(level.getValue());
			}
		}
		java.util.Collections.sort(values, java.util.Collections.reverseOrder());
		ArrayList<Pair<Long, Long>> pairs = new ArrayList<Pair<Long, Long>>();
		long rest = amount;
		for (Long value : values) {
			long count = rest / value;
			if (count > 0) {
				pairs.add(new Pair<Long, Long>(count, value));
				rest -= count * value;
			}
		}
		return pairs;
	}

	/** Blinks a new icon of the history grid. */
	protected final void animateHistoryIcon(ImageView icon) {
		AlphaAnimation blink = new AlphaAnimation(0f, 1f);
		blink.setDuration(300L);
		blink.setRepeatCount(5);
		blink.setRepeatMode(AlphaAnimation.REVERSE);
		icon.startAnimation(blink);
	}
}
