package com.ixnevan.games.songbai;

final class StringCallbackAdapter implements com.ixnevan.customviews.base.CardCallback
{
	final BaiToActivity activity;
	final RoomInfo target;
	final boolean force;

	StringCallbackAdapter(BaiToActivity activity, RoomInfo roomInfo, boolean isAutoPlay)
	{
		this.activity = activity;
		this.target = roomInfo;
		this.force = isAutoPlay;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onSelected(String gameType)
	{
		// Combines the selected game type with the room and flag fixed at construction.
		this.activity.changeRoom(gameType, this.target, this.force);
	}
}
