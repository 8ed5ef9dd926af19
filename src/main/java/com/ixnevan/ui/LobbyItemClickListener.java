/*
 * Every item click, at any position, calls the static LobbyActivity_3_2_19.showSliderPopup with
 * the lobby and its slider gallery; the clicked view and position are not used.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Gallery item click that passes the gallery to showSliderPopup.
 */
final class LobbyItemClickListener implements AdapterView.OnItemClickListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyItemClickListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		LobbyActivity_3_2_19.showSliderPopup(lobby, lobby.sliderGallery);
	}
}
