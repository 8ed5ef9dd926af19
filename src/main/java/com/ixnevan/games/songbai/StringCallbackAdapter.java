package com.ixnevan.games.songbai;

final class StringCallbackAdapter implements com.ixnevan.customviews.base.CardCallback
{
	final BaiToActivity activity;
	final RoomInfo target;
	final boolean force;
	final String player;

	StringCallbackAdapter(BaiToActivity activity, RoomInfo roomInfo, boolean isAutoPlay, String player)
	{
		this.activity = activity;
		this.target = roomInfo;
		this.force = isAutoPlay;
		this.player = player;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onFinished()
	{
		// The card reached the seat of the player given at construction: that player is dealt
		// the card, with the room and flag fixed at construction.
		this.activity.dealNextCard(this.player, this.target, this.force);
	}
}
