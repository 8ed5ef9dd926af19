package com.ixnevan.customviews;

import android.view.View;

/**
 * A tap on a BreadToast tag: the tag becomes the selected one, then its callback runs.
 */
final class BreadToastTagClickListener implements View.OnClickListener {
	final BreadToast toast;
	final RetryCallback callback;

	BreadToastTagClickListener(BreadToast toast, RetryCallback callback) {
		this.toast = toast;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		toast.select(v);
		if (callback != null) {
			callback.onRetry();
		}
	}
}
