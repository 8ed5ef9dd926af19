/*
 * Turns action-button ids into game actions and records that the user has acted.
 */
package com.ixnevan.games.songbai;

import java.util.HashMap;

import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.utils.Logger;

final class GameActionListener implements ActionListener
{
	final BaiToActivity activity;

	GameActionListener(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final boolean onAction(int id, long value)
	{
		try
		{
			// 102 and 201 both call. An id not listed here performs no action but still sets
			// hasActed.
			switch (id)
			{
				case 101:
					this.activity.doFold();
					break;
				case 102:
					this.activity.doCall();
					break;
				case 103:
					this.activity.isAllIn = true;
					// falls through to place the bet
				case 104:
					this.activity.doRaise(value);
					break;
				case 200:
					this.activity.doCheck();
					break;
				case 201:
					this.activity.doCall();
			}
			// Locking on a string literal uses the single interned instance, so this shares a
			// monitor with any code that locks on the same literal.
			synchronized ("BaiToActivity")
			{
				// This is skipped when an action throws, because the exception jumps past it to
				// the catch.
				this.activity.hasActed = true;
			}
		}
		catch (Exception e)
		{
			Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
		}
		// Returns true whatever the outcome, including after an error.
		return true;
	}

	@Override
	public final boolean onData(HashMap<String, Object> data)
	{
		return false;
	}

	@Override
	public final void onSelect(int id)
	{
		switch (id)
		{
			case 102:
				// Selecting 102 presets the user's bet to the current largest raise.
				this.activity.myBetAmount = this.activity.biggestRaise;
		}
	}
}
