package com.ixnevan.customviews.v2;

/**
 * Told when an option menu closes, so the button that opened it can flip its state back.
 */
public interface OptionAction {

	void onToggle();
}
