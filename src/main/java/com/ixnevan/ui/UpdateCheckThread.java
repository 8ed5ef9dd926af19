/*
 * Runs UpdateActivity.startDownload on a background thread. If it throws an IOException, the
 * thread simply ends, and no dialog or message reports it.
 */
package com.ixnevan.ui;

import java.io.IOException;

final class UpdateCheckThread extends Thread
{
	@Override
	public final void run()
	{
		try
        {
			UpdateActivity.startDownload(activity);
        }
        catch (IOException e)
        {
        }
    }

	UpdateCheckThread(UpdateActivity a1)
	{
		super();
		activity = a1;
	}

	final UpdateActivity activity;
}
