package com.ixnevan.games.songbai;

/**
 * A bet was taken: the round's chips are collected into the pot (BaiToActivity.startDealing).
 */
final class DealingTask implements Runnable
{
	final BaiToActivity activity;

	DealingTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.startDealing();
	}
}
