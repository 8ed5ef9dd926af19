package com.ixnevan.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Runs for one second with 500 ms ticks that do nothing. When it ends, it sets the lobby's
 * buy/follow panel to GONE and then plays the dismiss animation on it.
 */
final class LobbyHideOverlayTimer extends CountDownTimer
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyHideOverlayTimer(LobbyActivity_3_2_19 lobbyActivity)
	{
		super(1000L, 500L);
		lobby = lobbyActivity;
	}

	public final void onFinish()
	{
		lobby.buyFollowPanel.setVisibility(View.GONE);
		lobby.buyFollowPanel.startAnimation(AnimationUtils.loadAnimation(lobby.getApplicationContext(), R.anim.dialog_dismiss));
	}

	public final void onTick(long paramLong)
	{
	}
}
