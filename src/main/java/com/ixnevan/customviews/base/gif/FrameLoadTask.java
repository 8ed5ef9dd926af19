/*
 * Decodes every GIF frame, appends frames from index 1 onward with their delays to the drawable,
 * then calls finishLoading and notifyLoaded on it.
 */
package com.ixnevan.customviews.base.gif;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

final class FrameLoadTask implements Runnable {
	final GifAnimationDrawable drawable;

	FrameLoadTask(GifAnimationDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		drawable.decoder.decodeFrames();
		int i = drawable.decoder.getFrameCount();
		// Index 0 is skipped; only frames from 1 on are added here, and currentFrame ends up
		// holding the last decoded frame.
		for (int j = 1; j < i; j++) {
			drawable.currentFrame = drawable.decoder.getFrame(j);
			int k = drawable.decoder.getDelay(j);
			Log.v("GifAnimationDrawable", "===>Frame " + j + ": " + k + "]");
			drawable.addFrame(new BitmapDrawable(drawable.currentFrame), k);
		}
		GifAnimationDrawable.finishLoading(drawable);
		GifAnimationDrawable.notifyLoaded(drawable);
	}
}
