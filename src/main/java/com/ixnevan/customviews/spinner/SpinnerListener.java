package com.ixnevan.customviews.spinner;

/**
 * Told which item was picked in a SpinnerModel's popup.
 */
public interface SpinnerListener {
	void onSelected(SpinnerItem item);
}
