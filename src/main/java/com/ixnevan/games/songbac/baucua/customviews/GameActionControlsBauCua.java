/*
 * Drives the betting panel for a six-symbol game: six tappable bet slots keyed "1" to "6", four
 * bet level buttons, a reset button and a grid of result icons. setBetAmounts fills the levels and
 * selects the first, whose value each slot tap sends with its own action code to the shared
 * listener. updateBetAmounts keeps one BetRecord per slot in currentBets and mirrors it in the
 * slot's texts, and clearBets moves those records into previousBets. setGameState decides which
 * controls are shown and tappable, and layoutBetSlots must run before showDiceImages so icon
 * positions exist.
 */
package com.ixnevan.games.songbac.baucua.customviews;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
import java.util.Iterator;
import java.util.Map;

///////////////////////////////////////////////////////////
// Game Action Controls - Bau Cua
//
// Set of betting controls for Bau Cua.
///////////////////////////////////////////////////////////

public class GameActionControlsBauCua extends GameActionControlsSongBac
{
	// Constructor
	public GameActionControlsBauCua(Context context, AttributeSet attributes)
	{
		super(R.layout.game_controls_baucua, context, attributes);
	}

	///////////////////////////////////////////////////////////
	// Initializers
	///////////////////////////////////////////////////////////

	@Override
	public final int getBetIndex(long value)
	{
		// Returns the code of the first level, checked first to fourth, whose value equals value,
		// falling back to the first level's code; with levels 1000 and 5000, value 5000 gives the
		// second level's code and 7 gives the first's.
		int index = this.firstBetLevel.getCode();
		if(this.firstBetLevel.getValue() == value)
		{
			index = this.firstBetLevel.getCode();
		}
		else if(this.secondBetLevel.getValue() == value)
		{
			index = this.secondBetLevel.getCode();
		}
		else if(this.thirdBetLevel.getValue() == value)
		{
			index = this.thirdBetLevel.getCode();
		}
		else if(this.fourthBetLevel.getValue() == value)
		{
			index = this.fourthBetLevel.getCode();
		}

		return index;
	}

	/**
	 * Runs the base setup first, then finds the slot views and reset button; every slot layout
	 * must contain txt_total_bet and txt_bet, since both get the bold font without a null check.
	 */
	@Override
	protected final void initViews()
	{
		super.initViews();

		this.crabSlot = this.findViewById(R.id.bet_slot_crab);
		this.crawfishSlot = this.findViewById(R.id.bet_slot_crawfish);
		this.fishSlot = findViewById(R.id.bet_slot_fish);
		giraffeSlot = findViewById(R.id.bet_slot_giraffe);
		calabashSlot = this.findViewById(R.id.bet_slot_cababash);
		chickenSlot = findViewById(R.id.bet_slot_chicken);
		resetButton = (Button) findViewById(R.id.reset_bet);
		betSlots = new HashMap<String, View>();
		// Keys "1" to "6" match what getSlotKey returns for bet types 6 to 11 and the face numbers
		// in getDiceImageRes, in the same symbol order.
		betSlots.put("1", crabSlot);
		betSlots.put("2", crawfishSlot);
		betSlots.put("3", fishSlot);
		betSlots.put("4", giraffeSlot);
		betSlots.put("5", calabashSlot);
		betSlots.put("6", chickenSlot);
		for(Map.Entry<String, View> slotEntry : betSlots.entrySet())
		{
			((TextView) ((View) slotEntry.getValue()).findViewById(R.id.txt_total_bet))
					.setTypeface(MyApplication.boldFont);
			((TextView) ((View) slotEntry.getValue()).findViewById(R.id.txt_bet))
					.setTypeface(MyApplication.boldFont);
		}
	}

	///////////////////////////////////////////////////////////
	// Views
	///////////////////////////////////////////////////////////
    
	@Override
	public final void setGameState(int state)
	{
		// Everything is hidden and every slot disabled first, so each state only turns on what it
		// needs and an unknown state leaves the panel hidden.
		controlsPanel.setVisibility(View.GONE);
		primaryControl.setVisibility(View.GONE);
		secondaryControl.setVisibility(View.GONE);
		resetButton.setVisibility(View.GONE);
		firstBetLevel.setVisibility(View.GONE);
		secondBetLevel.setVisibility(View.GONE);
		thirdBetLevel.setVisibility(View.GONE);
		fourthBetLevel.setVisibility(View.GONE);
		
		calabashSlot.setEnabled(false);
		crabSlot.setEnabled(false);
		crawfishSlot.setEnabled(false);
		fishSlot.setEnabled(false);
		giraffeSlot.setEnabled(false);
		chickenSlot.setEnabled(false);

		switch(state)
		{
			// Betting open: all controls shown, each level only if available, levels and slots
			// tappable; reset stays disabled until setResetEnabled turns it on.
			case 0:
			{
				controlsPanel.setVisibility(View.VISIBLE);
				primaryControl.setVisibility(View.VISIBLE);
				secondaryControl.setVisibility(View.VISIBLE);
				resetButton.setVisibility(View.VISIBLE);
				firstBetLevel.setVisibility(firstBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				secondBetLevel.setVisibility(secondBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				thirdBetLevel.setVisibility(thirdBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				fourthBetLevel.setVisibility(fourthBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				primaryControl.setEnabled(true);
				secondaryControl.setEnabled(true);
				resetButton.setEnabled(false);
				firstBetLevel.setEnabled(true);
				secondBetLevel.setEnabled(true);
				thirdBetLevel.setEnabled(true);
				fourthBetLevel.setEnabled(true);
								
				calabashSlot.setEnabled(true);
				crabSlot.setEnabled(true);
				crawfishSlot.setEnabled(true);
				fishSlot.setEnabled(true);
				giraffeSlot.setEnabled(true);
				chickenSlot.setEnabled(true);
				
				break;				
			}
			// Same layout as state 0, but every button is disabled and the slots keep the disabled
			// setting from above.
			case 1:
			{				
				controlsPanel.setVisibility(View.VISIBLE);
				primaryControl.setVisibility(View.VISIBLE);
				secondaryControl.setVisibility(View.VISIBLE);
				resetButton.setVisibility(View.VISIBLE);
				firstBetLevel.setVisibility(firstBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				secondBetLevel.setVisibility(secondBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				thirdBetLevel.setVisibility(thirdBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				fourthBetLevel.setVisibility(fourthBetLevel.isAvailable() ? View.VISIBLE
						: View.GONE);
				primaryControl.setEnabled(false);
				secondaryControl.setEnabled(false);
				resetButton.setEnabled(false);
				firstBetLevel.setEnabled(false);
				secondBetLevel.setEnabled(false);
				thirdBetLevel.setEnabled(false);
				fourthBetLevel.setEnabled(false);
			
				break;
			}
			case 2:
			{	
				firstBetLevel.setVisibility(View.GONE);
				secondBetLevel.setVisibility(View.GONE);
				thirdBetLevel.setVisibility(View.GONE);
				fourthBetLevel.setVisibility(View.GONE);
				primaryControl.setVisibility(View.GONE);
				secondaryControl.setVisibility(View.GONE);
				break;
			}
			default:
			{
				break;
			}
		}
	}

	/**
	 * Precomputes 72 positions for a 12-by-6 icon grid laid out as four side-by-side groups of 18,
	 * each six rows of three. Index 0 sits at (left, top), 1 and 2 step right by iconStep, 3
	 * returns to left one rowHeight lower, and 18 starts the next group at (left + groupWidth,
	 * top). iconSize is kept for icons created in showDiceImages.
	 */
	public final void layoutBetSlots(int iconStep, int groupWidth, int rowHeight, int left, int top, int iconSize)
	{
		historyColumns = 12;
		historyRows = 6;
		this.historyLeft = left;
		this.historyTop = top;
		this.historyIconSize = iconSize;
		historyPositions = new Point[72];
		// Four groups of six rows, three icons per row
		int group = -1;
		// These starting values are overwritten at index 0, which always opens group 0.
		int x = left - groupWidth;
		int y = 0;
		int index = 0;
		while(index < historyPositions.length)
		{
			if(index % 18 == 0)
			{
				++group;
				x = left + group * groupWidth;
				y = top;
			}
			else if(index % 3 == 0)
			{
				x = left + group * groupWidth;
				y += rowHeight;
			}
			else
			{
				x += iconStep;
			}

			historyPositions[index] = new Point(x, y);
			++index;
		}
	}

	/**
	 * Clears all four level selections before marking the given one, so only it appears selected,
	 * and stores its value as the amount every slot tap sends.
	 */
	@Override
	protected final void selectBetLevel(BetLevel level)
	{
		this.firstBetLevel.setSelected(false);
		this.secondBetLevel.setSelected(false);
		this.thirdBetLevel.setSelected(false);
		this.fourthBetLevel.setSelected(false);
		level.setSelected(true);
		this.selectedBetValue = level.getValue();
	}

	/**
	 * slotKey must be one of "1" to "6", since the slot view is used without a null check. A
	 * myAmount of -1 keeps the stored own amount, and a new record clamps it to zero; a first call
	 * with total 500 and -1 creates a record with own amount 0 and shows 500 and 0. The player is
	 * stored only when the record is created, while the total is always replaced.
	 */
	public final void updateBetAmounts(String slotKey, int player, long totalAmount, long myAmount)
	{
		BetRecord betRecord;
		View betSlot = betSlots.get(slotKey);
		betRecord = currentBets.get(slotKey);
		if(betRecord == null)
		{
			betRecord = new BetRecord(slotKey, player, totalAmount, Math.max
					(myAmount, 0L));
			currentBets.put(slotKey, betRecord);
		}

		if(myAmount == -1L)
		{
			myAmount = betRecord.myAmount;
		}
		else
		{
			betRecord.myAmount = myAmount;
		}

		betRecord.totalAmount = totalAmount;

		((TextView)betSlot.findViewById(R.id.txt_total_bet)).setText(
				MoneyFormat.formatAmount(totalAmount));
		((TextView)betSlot.findViewById(R.id.txt_bet)).setText(MoneyFormat.formatAmount
				(myAmount));
	}

	/**
	 * Makes the slot's border visible when its layout has one. With animate, the border fades in
	 * over 100 ms; repeat mode 2 (reverse) with ten repeats gives eleven passes, about 1.1
	 * seconds, ending fully visible.
	 */
	@Override
	public final void highlightBetSlot(String slotKey, boolean highlighted, boolean animate)
	{
		View border = this.betSlots.get(slotKey).findViewById(R.id.border);
		if(border != null)
		{
			border.setVisibility(View.VISIBLE);
		}

		if(animate && border != null)
		{
			AlphaAnimation blinkAnimation = new AlphaAnimation(0f, 1f);
			blinkAnimation.setDuration(100L);
			blinkAnimation.setInterpolator(this.getContext(), android.R.anim.decelerate_interpolator);
			blinkAnimation.setRepeatCount(10);
			blinkAnimation.setRepeatMode(2);
			border.startAnimation(blinkAnimation);
		}
	}

	/**
	 * Expects counts to hold at least two entries: index 0 goes under the even label and index 1
	 * under the odd label, each after a line break.
	 */
	@Override
	protected final void showEvenOddCounts(int[] counts)
	{
		this.evenCountText.setText(this.getResources().getString(R.string.gamecontrol_baucua_even) + "\n" + counts[0]);
		this.oddCountText.setText(this.getResources().getString(R.string.gamecontrol_baucua_odd) + "\n" + counts[1]);
	}

	/**
	 * Assigns up to four entries of levels, in order, to the level buttons with fixed codes and
	 * colors, hides any button without an entry and ignores entries past the fourth. The first
	 * level is then selected, so selectedBetValue matches levels[0] when it exists.
	 */
	@Override
	public final void setBetAmounts(long[] levels, long limit)
	{
		this.betLimit = limit;
		if(levels.length > 0)
		{
			this.firstBetLevel.setLevel(105, levels[0]);
			this.firstBetLevel.setColor(-3664105);
		}
		else 
		{
			firstBetLevel.setVisibility(View.GONE);
		}

		if(levels.length > 1)
		{
			this.secondBetLevel.setLevel(101, levels[1]);
			this.secondBetLevel.setColor(-16760428);
		}
		else 
		{
			secondBetLevel.setVisibility(View.GONE);
		}

		if(levels.length > 2)
		{
			this.thirdBetLevel.setLevel(104, levels[2]);
			this.thirdBetLevel.setColor(-1746667);			
		}
		else 
		{
			thirdBetLevel.setVisibility(View.GONE);
		}

		if(levels.length > 3)
		{
			this.fourthBetLevel.setLevel(103, levels[3]);
			this.fourthBetLevel.setColor(-15039729);
		}
		else 
		{
			fourthBetLevel.setVisibility(GONE);
		}

		this.selectBetLevel(this.firstBetLevel);
	}

	/**
	 * Finds the level button holding value, checked first to fourth, and falls back to
	 * primaryControl, so a view is always returned.
	 */
	@Override
	public final View getBetView(long value)
	{
		View betView = this.primaryControl;
		if(this.firstBetLevel.getValue() == value)
		{
			betView = this.firstBetLevel;
		}
		else if(this.secondBetLevel.getValue() == value)
		{
			betView = this.secondBetLevel;
		}
		else if(this.thirdBetLevel.getValue() == value)
		{
			betView = this.thirdBetLevel;
		}
		else if(this.fourthBetLevel.getValue() == value)
		{
			betView = this.fourthBetLevel;
		}

		return betView;
	}

	/**
	 * Maps bet types 6 to 11, the codes the slot listeners send, to keys "1" to "6"; any other
	 * type gives an empty string, which betSlots has no entry for.
	 */
	@Override
	public final String getSlotKey(int betType)
	{
		String slotKey;
		switch(betType)
		{
			case 6:
			{
				slotKey = "1";
				break;
			}
			case 7:
			{
				slotKey = "2";
				break;
			}
			case 8:
			{
				slotKey = "3";
				break;
			}
			case 9:
			{
				slotKey = "4";
				break;
			}
			case 10:
			{
				slotKey = "5";
				break;
			}
			case 11:
			{
				slotKey = "6";
				break;
			}
			default:
			{
				slotKey = "";
			}
		}

		return slotKey;
	}


	///////////////////////////////////////////////////////////
	// Input Handlers
	///////////////////////////////////////////////////////////
	@Override
	protected final void setupListeners()
	{
		// The slot fields are used directly, so initViews must already have found them; each slot
		// gets a listener sending its own action code.
		super.setupListeners();

		this.crabSlot.setOnClickListener(new CrabBetClickListener(this));
		this.crawfishSlot.setOnClickListener(new CrawfishBetClickListener(this));
		this.fishSlot.setOnClickListener(new FishBetClickListener(this));
		this.calabashSlot.setOnClickListener(new CalabashBetClickListener(this));
		this.giraffeSlot.setOnClickListener(new GiraffeBetClickListener(this));
		this.chickenSlot.setOnClickListener(new ChickenBetClickListener(this));
		this.resetButton.setOnClickListener(new ResetBetClickListener(this));
	}

	/**
	 * States 0 and 1 of setGameState disable reset; this call enables it again.
	 */
	public final void setResetEnabled(boolean enabled)
	{
		this.resetButton.setEnabled(enabled);
	}

	/**
	 * Shows one icon per result, reusing icons from earlier calls and creating the rest; extra
	 * icons are hidden, not removed. A new icon goes at historyPositions[historyIcons.size()],
	 * which equals its result index because icons are added in order, so layoutBetSlots must have
	 * run and at most 72 results fit. For five results with three icons on hand, icons 0 to 2 are
	 * refreshed, 3 and 4 created, and icons 2 to 4 animated.
	 */
	@Override
	public final void showDiceImages(int[] results)
	{
		int index;
		ImageView icon;
		for(index = 0; index < results.length; ++index)
		{
			if(index < historyIcons.size())
			{
				ImageView existingIcon = historyIcons.get(index);
				existingIcon.setImageResource(this.getDiceImageRes(results[index]));
				existingIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				icon = new ImageView(getContext());
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
				icon.setImageResource(this.getDiceImageRes(results[index]));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.historyIconSize, this.historyIconSize);
				params.setMargins(historyPositions[this.historyIcons.size()].x, historyPositions[historyIcons.size()].y, 0, 0);
				icon.setLayoutParams(params);
				historyIcons.add(icon);
				this.historyLayout.addView(icon);
			}
		}

		for(index = results.length; index < historyIcons.size(); ++index)
		{
			this.historyIcons.get(index).setVisibility(View.GONE);
		}

		// Only the last three icons are animated, and only when there are at least three results.
		if(results.length <= 2)
		{
			return;
		}

		this.animateHistoryIcon(historyIcons.get(results.length - 3));
		this.animateHistoryIcon(historyIcons.get(results.length - 2));
		this.animateHistoryIcon(historyIcons.get(results.length - 1));
	}

	/**
	 * Faces 1 to 6 map to the six symbol images in slot-key order; any other face returns 0.
	 */
	@Override
	protected final int getDiceImageRes(int face)
	{
		int imageRes;
		switch(face)
		{
			case 1:
			{
				imageRes = R.drawable.src_songbac_history_crab;
				break;
			}
			case 2:
			{
				imageRes = R.drawable.src_songbac_history_crawfish;
				break;
			}
			case 3:
			{
				imageRes = R.drawable.src_songbac_history_fish;
				break;
			}
			case 4:
			{
				imageRes = R.drawable.src_songbac_history_giraffe;
				break;
			}
			case 5:
			{
				imageRes = R.drawable.src_songbac_history_calabash;
				break;
			}
			case 6:
			{
				imageRes = R.drawable.src_songbac_history_chicken;
				break;
			}
			default:
			{
				imageRes = 0;
			}
		}

		return imageRes;
	}

	/**
	 * Replaces previousBets with this round's records, then empties currentBets, zeroes both
	 * amounts and hides the border on every slot. The same BetRecord objects move across, so
	 * copying must finish before currentBets is cleared.
	 */
	@Override
	public final void clearBets()
	{
		this.previousBets.clear();
		Iterator<String> keyIterator = currentBets.keySet().iterator();
		while(keyIterator.hasNext())
		{
			String key = keyIterator.next();
			previousBets.put(key, currentBets.get(key));
		}

		this.currentBets.clear();
		Iterator slotIterator = betSlots.entrySet().iterator();
		while(slotIterator.hasNext())
		{
			Object entry = slotIterator.next();
			Object slot = ((Map.Entry)entry).getValue();
			((TextView) ((View)slot).findViewById(R.id.txt_total_bet)).setText(
					MoneyFormat.formatAmount(0));
			((TextView)((View)slot).findViewById(R.id.txt_bet)).setText(
					MoneyFormat.formatAmount(0));
			View border = ((View)slot).findViewById(R.id.border);
			if(border != null) 
			{
				border.setVisibility(View.GONE);
			}
		}
	}

	@Override 
	public final long getTotalBet()
	{
		// Sums each current slot's totalAmount, whereas getBetSum sums myAmount; both give zero
		// with no records.
		Iterator<Map.Entry<String, BetRecord>> it = this.currentBets.entrySet().iterator();
		long sum = 0;
		while(it.hasNext())
		{
			sum += it.next().getValue().totalAmount;
		}
		return sum;
	}

	@Override
	public final long getPreviousBetSum()
	{
		long sum = 0;
		for(Map.Entry<String, BetRecord> entry: previousBets.entrySet())
		{
			sum += entry.getValue().myAmount;
		}
		return sum;
	}

	@Override
	public final long getBetSum()
	{
		long sum = 0L;
		for(Map.Entry<String, BetRecord> entry: currentBets.entrySet())
		{
			sum += entry.getValue().myAmount;
		}
		return sum;
	}

	/**
	 * Returns the live map, not a copy, so a caller's changes affect this control; getCurrentBets
	 * does the same.
	 */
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

	// Common controls
	private View crabSlot;
	private View crawfishSlot;
	private View fishSlot;
	private View giraffeSlot;
	private View calabashSlot;
	private View chickenSlot;
	/**
	 * Slot views by key "1" to "6", filled in initViews and used by updateBetAmounts,
	 * highlightBetSlot and clearBets.
	 */
	private HashMap<String, View> betSlots;
	protected Button resetButton;
}
