/*
 * Selection handler for the slider, installed by LobbyLayoutListener. Each new selection saves the
 * table cache. If the table list is visible, it hides the list with the dismiss animation and
 * shows the loading indicator. It then restarts autoRefreshTimer, so fast scrolling keeps pushing
 * the refresh back.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

final class LobbySpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
	final LobbyLayoutListener listener;
	
	LobbySpinnerSelectListener(LobbyLayoutListener lobbyLayoutListener)
	{
		super();
		listener = lobbyLayoutListener;
	}

	public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		listener.lobby.saveTableCache();
		if (listener.lobby.tableListScroll.getVisibility() == View.VISIBLE)
		{
			listener.lobby.tableListScroll.setVisibility(View.GONE);
			listener.lobby.tableListScroll.startAnimation(AnimationUtils.loadAnimation(listener.lobby.getApplicationContext(), R.anim.dialog_dismiss));
			listener.lobby.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
		}
		listener.lobby.autoRefreshTimer.cancel();
		listener.lobby.autoRefreshTimer.start();
	}

	public final void onNothingSelected(AdapterView<?> paramAdapterView)
	{
	}
}
