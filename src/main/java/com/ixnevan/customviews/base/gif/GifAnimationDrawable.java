package com.ixnevan.customviews.base.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * An animated GIF as an AnimationDrawable. The first frame is there at once; FrameLoadTask adds
 * the others, then the animation starts over with all of them.
 */
public final class GifAnimationDrawable extends AnimationDrawable {
	GifDecoder decoder;
	Bitmap currentFrame;
	private boolean loaded;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public GifAnimationDrawable(InputStream is) throws IOException {
		decoder = new GifDecoder();
		decoder.read(is);
		currentFrame = decoder.getFrame(0);
		addFrame(new BitmapDrawable(currentFrame), decoder.getDelay(0));
		setOneShot(false);
		// The frames are added on the UI thread, where the drawable is drawn.
		handler.post(new FrameLoadTask(this));
	}

	public final boolean isLoaded() {
		return loaded;
	}

	static void finishLoading(GifAnimationDrawable drawable) {
		drawable.loaded = true;
		// Every frame now belongs to the drawable; the decoder's copies are no longer needed.
		drawable.decoder.clear();
	}

	static void notifyLoaded(GifAnimationDrawable drawable) {
		// Start over so the animation runs through every frame.
		drawable.stop();
		drawable.start();
		drawable.invalidateSelf();
	}
}
