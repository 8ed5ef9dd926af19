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
			// A failed retry is reported through dialog 1, shown on the main thread.
			parent.activity.handler.post(new Runnable() {
				@Override
				public void run() {
					parent.activity.showDialog(1);
				}
			});
		}
	}

	final UpdateRetryListener parent;

}
