package com.ixnevan.ui.adapter;

import android.graphics.Bitmap;

import java.util.Observable;
import java.util.Observer;

/**
 * Told by ImageCache when a friend's avatar has been downloaded; sets it on the row on the
 * adapter's handler (the main thread).
 */
final class AvatarLoadListener implements Observer {

	final FriendListAdapter adapter;
	final FriendViewHolder holder;

	AvatarLoadListener(FriendListAdapter adapter, FriendViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void update(Observable observable, Object data) {
		if (data instanceof Bitmap) {
			adapter.handler.post(new AvatarSetRunnable(this, (Bitmap) data));
		}
	}
}
