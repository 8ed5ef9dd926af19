package com.ixnevan.ui;

/**
 * Told when something a screen watches (a form field) has changed, so it can update its state.
 */
interface StateCallback {

	void onStateChanged();
}
