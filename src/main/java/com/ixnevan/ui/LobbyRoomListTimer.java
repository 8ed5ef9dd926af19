/*
 * Runs for 0.8 seconds with 50 ms ticks that do nothing. When it ends, it shows the buy/follow
 * panel, with the show animation if the panel was hidden, and restarts refreshTimer. It fills the
 * bet text from the adapter title at the selected position, adds the buy amount for LIENG, POKER
 * and XITO, and requests the room list.
 */
package com.ixnevan.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;
import com.ixnevan.utils.Logger;

final class LobbyRoomListTimer extends CountDownTimer
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyRoomListTimer(LobbyActivity_3_2_19 lobbyActivity)
	{
		super(800L, 50L);
		lobby = lobbyActivity;
	}

	public final void onFinish()
	{
		if (lobby.buyFollowPanel.getVisibility() == View.GONE)
		{
			lobby.buyFollowPanel.setVisibility(View.VISIBLE);
			if (lobby.dialogShowAnim != null)
				lobby.buyFollowPanel.startAnimation(lobby.dialogShowAnim);
		}
		// Calling cancel before start makes refreshTimer run its full countdown again instead of
		// continuing an earlier one.
		lobby.refreshTimer.cancel();
		lobby.refreshTimer.start();
		String strBuyTitle = ((RoomListAdapter)lobby.sliderGallery.getAdapter()).getTitle(lobby.sliderGallery.getSelectedItemPosition());
		lobby.betDetailText.setText(strBuyTitle);
		lobby.buyDetailText.setText("");
		// Any failure while reading the amount is swallowed, so the buy text stays empty.
		try
		{
			if (lobby.currentGame.getName().equals("LIENG") || lobby.currentGame.getName().equals("POKER") || lobby.currentGame.getName().equals("XITO"))
				lobby.buyDetailText.setText(lobby.buyMoneyLabel + ((RoomListAdapter)lobby.sliderGallery.getAdapter()).getMoney(lobby.sliderGallery.getSelectedItemPosition()));
		}
		catch (Exception localException)
		{
		}
		lobby.buyFollowPanel.requestLayout();
		Logger.log("LobbyActivity_3_2_19", "cdtUpdate onFinish updateRoomList");
		lobby.refreshRoomList();
	}

	public final void onTick(long paramLong)
	{
	}
}
