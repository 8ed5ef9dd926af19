package com.ixnevan.games.songbac.longho.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbac.customviews.ButtonBetLongHo;
import com.ixnevan.games.songbac.customviews.GameActionControlsThreeZones;
import com.ixnevan.ui.R;

///////////////////////////////////////////////////////////
// Game Action Controls - Long Ho
//
// Betting controls for Long Ho: the dragon, tie and tiger
// buttons (zones "0", "1", "2"), the chip levels, rebet,
// bet again and clear. States: 401 no betting, 402 betting.
// A zone tapped sends its action code (20 to 22) with the
// chip value selected; clear sends 15.
///////////////////////////////////////////////////////////

public class GameActionControlsLongHo extends GameActionControlsThreeZones
{
	// Constructor
	public GameActionControlsLongHo(Context context, AttributeSet attributes)
	{
		super(R.layout.game_controls_longho, context, attributes);
	}

	@Override
	protected final void initViews()
	{
		firstBetButton = (ButtonBetLongHo) findViewById(R.id.bet_dragon);
		thirdBetButton = (ButtonBetLongHo) findViewById(R.id.bet_tiger);
		super.initViews();
	}

	// Action codes 20, 21 and 22 are the zones "0" dragon, "1" tie and "2" tiger.
	@Override
	public final String getSlotKey(int betType)
	{
		if(betType >= 20 && betType <= 22)
		{
			return String.valueOf(betType - 20);
		}
		return "";
	}
}
