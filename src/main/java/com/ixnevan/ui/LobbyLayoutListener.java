/*
 * Global layout listener that finishes lobby setup once the slider gallery has a measured width.
 * While pendingFirstLoad is set, it sizes the adapter items from that width, installs
 * LobbySpinnerSelectListener, unregisters itself, and starts loadTableCache.
 */
package com.ixnevan.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;

final class LobbyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyLayoutListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void onGlobalLayout()
	{
		if (lobby.pendingFirstLoad)
		{
	        int i = lobby.sliderGallery.getWidth();
	        RoomListAdapter localRoomListAdapter = (RoomListAdapter)lobby.sliderGallery.getAdapter();
	        // Item width is half the gallery width and the margin is half of what remains; for a
	        // 720 px gallery, width is 360 and margin is 180.
	        localRoomListAdapter.itemWidth = (i >> 1);
	        localRoomListAdapter.itemMargin = (i - localRoomListAdapter.itemWidth >> 1);
	        lobby.sliderGallery.setOnItemSelectedListener(new LobbySpinnerSelectListener(this));
	        if (lobby.sliderGallery.getViewTreeObserver().isAlive())
	        {
	          if (Build.VERSION.SDK_INT < 16)
	            lobby.sliderGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	          else
	            lobby.sliderGallery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	        }
	        lobby.loadTableCache();
	    }
		
	}
}
