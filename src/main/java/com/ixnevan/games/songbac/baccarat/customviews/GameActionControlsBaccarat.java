package com.ixnevan.games.songbac.baccarat.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbac.customviews.ButtonBetLongHo;
import com.ixnevan.games.songbac.customviews.GameActionControlsThreeZones;
import com.ixnevan.ui.R;

///////////////////////////////////////////////////////////
// Game Action Controls - Baccarat
//
// Betting controls for Baccarat, as Long Ho's: the player,
// tie and banker buttons (zones "0", "1", "2"), the chip
// levels, rebet, bet again and clear. States: 401 dealer
// (no betting), 402 betting. Player and banker send action
// 20 and 22, the tie 106, with the chip value selected;
// clear sends 15.
///////////////////////////////////////////////////////////

public class GameActionControlsBaccarat extends GameActionControlsThreeZones
{
	// Constructor
	public GameActionControlsBaccarat(Context context, AttributeSet attributes)
	{
		super(R.layout.game_controls_baccarat, context, attributes);
	}

	@Override
	protected final void initViews()
	{
		firstBetButton = (ButtonBetLongHo) findViewById(R.id.bet_player);
		thirdBetButton = (ButtonBetLongHo) findViewById(R.id.bet_banker);
		super.initViews();
	}

	// The tie sends 106 instead of the zones' 21.
	@Override
	protected final void setupListeners()
	{
		super.setupListeners();
		secondBetButton.setOnClickListener(new BaccaratBetClickListener(this));
	}

	// Action codes 20 and 22 are the zones "0" player and "2" banker, 106 the tie "1".
	@Override
	public final String getSlotKey(int betType)
	{
		if(betType == 20 || betType == 22)
		{
			return String.valueOf(betType - 20);
		}
		return betType == 106 ? "1" : "";
	}

	/**
	 * A zone's bets from a bet record: everyone's total and, when not negative, the user's own.
	 */
	public final void addBetRecord(String zone, float ratio, long totalAmount, long myAmount)
	{
		setTableBet(zone, totalAmount);
		if(myAmount >= 0)
		{
			setUserBet(zone, myAmount);
		}
		refreshButtons();
	}

	/** A bet pushed on a zone: its new total and, when not negative, the user's own. */
	public final void updateBetSlot(String zone, int count, long totalAmount, long myAmount)
	{
		addBetRecord(zone, count, totalAmount, myAmount);
	}

	/** The house deals: no player holds the dealer's buttons. */
	public final void useHouseDealer()
	{
		setDealerMode(false);
	}
}
