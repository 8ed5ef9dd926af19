package com.ixnevan.ui;

import java.io.IOException;

final class UpdateRetryThread extends Thread {

	UpdateRetryThread(UpdateRetryListener a1)
	{
		super();
		parent = a1;
	}

	@Override
	public final void run()
	{
		try
		{
			UpdateActivity.startDownload(parent.activity);
		} catch (IOException e)
		{
			// A failed retry is reported as a failed download is: dialog 1, on the main thread.
			new DownloadProgressListener(parent.activity).onError();
		}
	}

	final UpdateRetryListener parent;

}
