package com.ixnevan.games.songbai;

/**
 * The user's chips changed (EVENT push, index 4 the new balance) at a Xam table: the own seat
 * shows them, as ArrayAckTask does at a Phom table.
 */
final class XamAckMessageTask extends ArrayAckTask
{
	XamAckMessageTask(XamActivity activity, String chips)
	{
		super(activity, chips);
	}
}
