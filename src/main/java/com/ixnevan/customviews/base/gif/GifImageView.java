/*
 * ImageView that opens a raw resource, wraps it in a GifAnimationDrawable and starts it with
 * setVisible(true, true), the restart form; if decoding throws IOException, the view keeps its
 * earlier drawable.
 */
package com.ixnevan.customviews.base.gif;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class GifImageView extends ImageView {

	public GifImageView(Context c) {
		super(c);
	}

	public final void loadGifResource(int resourceId) {
		try {
			InputStream is = getResources().openRawResource(resourceId);
			setImageDrawable(new GifAnimationDrawable(is));
			GifAnimationDrawable drawable = (GifAnimationDrawable) getDrawable();
			drawable.setVisible(true, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
