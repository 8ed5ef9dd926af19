/*
 * Posted by LobbyCacheLoadThread once cache loading ends; it re-enables the table-select button
 * and the slider gallery on the main thread.
 */
package com.ixnevan.ui;

final class LobbyCacheDoneRunnable implements Runnable
{
	final LobbyCacheLoadThread task;
	
	LobbyCacheDoneRunnable(LobbyCacheLoadThread lobbyCacheLoadThread)
	{
		super();
		task = lobbyCacheLoadThread;
	}

	public final void run()
	{
		task.lobby.selectTableButton.setEnabled(true);
		task.lobby.sliderGallery.setEnabled(true);
	}
}
