package com.ixnevan.games.songbai;

/**
 * A balance push (EVENT [1, ..., balance]) reaches the user's seat. Other EVENT pushes carry no
 * number there and change nothing.
 */
final class ChipUpdateTask implements Runnable
{
	final TienlenActivity activity;
	final String chips;

	ChipUpdateTask(TienlenActivity activity, String chips)
	{
		this.activity = activity;
		this.chips = chips;
	}

	@Override
	public final void run()
	{
		try
		{
			this.activity.updateBalance(Long.parseLong(this.chips));
		}
		catch (NumberFormatException e)
		{
		}
	}
}
