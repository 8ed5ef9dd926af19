package com.ixnevan.customviews;

/**
 * Told when a tag of a BreadToast is tapped: the screen (re)loads what the tag stands for.
 */
public interface RetryCallback {
	void onRetry();
}
