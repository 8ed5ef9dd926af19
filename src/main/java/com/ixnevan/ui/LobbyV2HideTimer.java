/*
 * Works like LobbyHideOverlayTimer, but for LobbyActivity_v2. After one second it sets
 * buyFollowBetPanel to GONE and plays the dismiss animation; its 500 ms ticks do nothing.
 */
package com.ixnevan.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;

final class LobbyV2HideTimer extends CountDownTimer
{
	final LobbyActivity_v2 lobbyV2;
	
	LobbyV2HideTimer(LobbyActivity_v2 lobbyActivityV2)
	{
		super(1000L, 500L);
		lobbyV2 = lobbyActivityV2;
	}

	public final void onFinish()
	{
		lobbyV2.buyFollowBetPanel.setVisibility(View.GONE);
		lobbyV2.buyFollowBetPanel.startAnimation(AnimationUtils.loadAnimation(lobbyV2.getApplicationContext(), R.anim.dialog_dismiss));
	}

	public final void onTick(long paramLong)
	{
	}
}
