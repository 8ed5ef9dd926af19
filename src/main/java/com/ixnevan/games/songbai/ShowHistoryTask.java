package com.ixnevan.games.songbai;

import com.ixnevan.ui.R;

import java.util.ArrayList;

/**
 * Shows the table's history, one line per entry: player, money, note.
 */
final class ShowHistoryTask implements Runnable
{
	final BaiVietActivity activity;
	final ArrayList<String[]> items;

	ShowHistoryTask(BaiVietActivity activity, ArrayList<String[]> items)
	{
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void run()
	{
		StringBuilder text = new StringBuilder();
		for (String[] item : this.items)
		{
			if (text.length() > 0)
				text.append('\n');
			text.append(item[0]).append(": ").append(item[1]).append(" - ").append(item[2]);
		}
		if (text.length() == 0)
			text.append(this.activity.getString(R.string.game_history_empty));
		this.activity.showMessage(text.toString());
	}
}
