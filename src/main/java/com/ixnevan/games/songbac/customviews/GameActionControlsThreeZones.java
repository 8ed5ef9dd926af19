package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevan.games.data.BetRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;

import java.util.HashMap;

///////////////////////////////////////////////////////////
// Game Action Controls - three zones
//
// Betting controls shared by Long Ho and Baccarat: three
// zone buttons (zones "0", "1", "2"), the chip levels,
// rebet, bet again and clear. States: 401 no betting, 402
// betting. A zone tapped sends its action code (20 to 22)
// with the chip value selected; clear sends 15. Each game
// finds its first and third zone buttons and maps its
// action codes to zone keys.
///////////////////////////////////////////////////////////

public abstract class GameActionControlsThreeZones extends GameActionControlsSongBac
{
	public static final int STATE_WAITING = 401;
	public static final int STATE_BETTING = 402;

	public ButtonBetLongHo firstBetButton;
	public ButtonBetLongHo secondBetButton;
	public ButtonBetLongHo thirdBetButton;
	private View clearButton;
	private HashMap<String, ButtonBetLongHo> betButtons;
	/** Everyone's chips on each zone, by zone key. */
	private final HashMap<String, Long> tableBets = new HashMap<String, Long>();
	private boolean rebetEnabled;
	private int state = STATE_WAITING;

	// Constructor
	public GameActionControlsThreeZones(int layoutId, Context context, AttributeSet attributes)
	{
		super(layoutId, context, attributes);
	}

	///////////////////////////////////////////////////////////
	// Initializers
	///////////////////////////////////////////////////////////

	// The game's controls find firstBetButton and thirdBetButton first.
	@Override
	protected void initViews()
	{
		super.initViews();
		secondBetButton = (ButtonBetLongHo) findViewById(R.id.bet_tie);
		clearButton = findViewById(R.id.btn_clear_bet);
		betButtons = new HashMap<String, ButtonBetLongHo>();
		betButtons.put("0", firstBetButton);
		betButtons.put("1", secondBetButton);
		betButtons.put("2", thirdBetButton);
	}

	@Override
	protected void setupListeners()
	{
		super.setupListeners();
		firstBetButton.setOnClickListener(new ZoneClickListener(this, 20));
		secondBetButton.setOnClickListener(new ZoneClickListener(this, 21));
		thirdBetButton.setOnClickListener(new ZoneClickListener(this, 22));
		clearButton.setOnClickListener(new ZoneClickListener(this, 15));
	}

	///////////////////////////////////////////////////////////
	// Views
	///////////////////////////////////////////////////////////

	@Override
	public final void setGameState(int state) throws GameException
	{
		this.state = state;
		boolean betting = state == STATE_BETTING;
		controlsPanel.setVisibility(betting ? View.VISIBLE : View.GONE);
		BetLevel[] levels = {firstBetLevel, secondBetLevel, thirdBetLevel, fourthBetLevel};
		for(BetLevel level : levels)
		{
			level.setVisibility(betting && level.isAvailable() ? View.VISIBLE : View.GONE);
			level.setEnabled(betting);
		}
		for(ButtonBetLongHo button : betButtons.values())
		{
			button.setEnabled(betting);
		}
		refreshButtons();
	}

	/** The rebet, bet again and clear buttons follow the bets of this and the last round. */
	public final void refreshButtons()
	{
		boolean betting = state == STATE_BETTING;
		primaryControl.setEnabled(betting && rebetEnabled && getBetSum() == 0 && getPreviousBetSum() > 0);
		secondaryControl.setEnabled(betting && getBetSum() > 0);
		clearButton.setEnabled(betting && getBetSum() > 0);
		clearButton.setVisibility(betting ? View.VISIBLE : View.GONE);
	}

	public final void setRebetEnabled(boolean enabled)
	{
		rebetEnabled = enabled;
	}

	@Override
	protected final void selectBetLevel(BetLevel level)
	{
		firstBetLevel.setSelected(false);
		secondBetLevel.setSelected(false);
		thirdBetLevel.setSelected(false);
		fourthBetLevel.setSelected(false);
		level.setSelected(true);
		selectedBetValue = level.getValue();
	}

	@Override
	public final void highlightBetSlot(String slotKey, boolean highlighted, boolean animate)
	{
		ButtonBetLongHo button = betButtons.get(slotKey);
		if(button != null)
		{
			button.setSelected(highlighted);
		}
	}

	// Neither game has even and odd counts.
	@Override
	protected final void showEvenOddCounts(int[] counts)
	{
	}

	@Override
	public final void setBetAmounts(long[] levels, long limit)
	{
		// At most four levels are used; a missing one hides its level. The first is selected.
		betLimit = limit;
		int[] codes = {105, 101, 104, 103};
		BetLevel[] betLevels = {firstBetLevel, secondBetLevel, thirdBetLevel, fourthBetLevel};
		for(int i = 0; i < betLevels.length; i++)
		{
			if(i < levels.length)
			{
				betLevels[i].setLevel(codes[i], levels[i]);
			}
			else
			{
				betLevels[i].setVisibility(View.GONE);
			}
		}
		selectBetLevel(firstBetLevel);
	}

	@Override
	public final View getBetView(long value)
	{
		BetLevel[] levels = {firstBetLevel, secondBetLevel, thirdBetLevel, fourthBetLevel};
		for(BetLevel level : levels)
		{
			if(level.getValue() == value)
			{
				return level;
			}
		}
		return primaryControl;
	}

	@Override
	public final int getBetIndex(long value)
	{
		BetLevel[] levels = {firstBetLevel, secondBetLevel, thirdBetLevel, fourthBetLevel};
		for(BetLevel level : levels)
		{
			if(level.getValue() == value)
			{
				return level.getCode();
			}
		}
		return firstBetLevel.getCode();
	}

	// The activity keeps the history of the shoe.
	@Override
	public final void showDiceImages(int[] results)
	{
	}

	@Override
	protected final int getDiceImageRes(int result)
	{
		return 0;
	}

	public final ButtonBetLongHo getBetButton(String zone)
	{
		return betButtons.get(zone);
	}

	/** The zone's button, where its chips lie. */
	public final View getBetArea(String zone)
	{
		return betButtons.get(zone);
	}

	/** The user's chips on a zone. */
	public final void setUserBet(String zone, long amount)
	{
		BetRecord record = currentBets.get(zone);
		if(record == null)
		{
			record = new BetRecord(zone, 1, 0L, 0L);
			currentBets.put(zone, record);
		}
		record.myAmount = amount;
		showZone(zone);
	}

	/** Everyone's chips on a zone. */
	public final void setTableBet(String zone, long amount)
	{
		tableBets.put(zone, amount);
		BetRecord record = currentBets.get(zone);
		if(record != null)
		{
			record.totalAmount = amount;
		}
		showZone(zone);
	}

	/** Everyone's chips on a zone. */
	public final long getTableBet(String zone)
	{
		Long total = tableBets.get(zone);
		return total == null ? 0L : total;
	}

	private void showZone(String zone)
	{
		ButtonBetLongHo button = betButtons.get(zone);
		BetRecord record = currentBets.get(zone);
		Long total = tableBets.get(zone);
		button.setAmounts(total == null ? 0L : total, record == null ? 0L : record.myAmount);
	}

	@Override
	public final void clearBets()
	{
		// The round's bets become the last round's when there were any.
		if(getBetSum() > 0)
		{
			previousBets = new HashMap<String, BetRecord>(currentBets);
		}
		currentBets = new HashMap<String, BetRecord>();
		tableBets.clear();
		for(String zone : betButtons.keySet())
		{
			betButtons.get(zone).hideWin();
			showZone(zone);
		}
	}

	@Override
	public final long getTotalBet()
	{
		long sum = 0;
		for(Long amount : tableBets.values())
		{
			sum += amount;
		}
		return sum;
	}

	@Override
	public final long getPreviousBetSum()
	{
		long sum = 0;
		for(BetRecord record : previousBets.values())
		{
			sum += record.myAmount;
		}
		return sum;
	}

	@Override
	public final long getBetSum()
	{
		long sum = 0;
		for(BetRecord record : currentBets.values())
		{
			sum += record.myAmount;
		}
		return sum;
	}

	@Override
	public final HashMap<String, BetRecord> getPreviousBets()
	{
		return previousBets;
	}

	@Override
	public final HashMap<String, BetRecord> getCurrentBets()
	{
		return currentBets;
	}
}
