package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.CardCallback;

/**
 * Follows one card of a Lieng deal to its seat (LiengActivity.sendCardsInOrder): the deal is told
 * of every card but the last, as RoomInfo documents.
 */
final class SendCardTask implements CardCallback
{
	final BaiToActivity activity;
	final RoomInfo target;
	final boolean hasMore;

	SendCardTask(BaiToActivity activity, RoomInfo target, boolean hasMore)
	{
		this.activity = activity;
		this.target = target;
		this.hasMore = hasMore;
	}

	@Override
	public final void onFinished()
	{
		if (this.hasMore && this.target != null)
			this.target.onComplete();
	}
}
