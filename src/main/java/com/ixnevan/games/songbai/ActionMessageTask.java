package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;

/**
 * A message of the table (push type 1 [text]) shown to the user.
 */
final class ActionMessageTask implements Runnable
{
	final PhomActivity activity;
	final BinaryMessage message;

	ActionMessageTask(PhomActivity activity, BinaryMessage message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run()
	{
		String text = this.message.data.optString(0, "");
		if (text.length() > 0)
		{
			this.activity.showMessage(text);
		}
	}
}
