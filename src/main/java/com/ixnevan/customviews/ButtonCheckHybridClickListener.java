package com.ixnevan.customviews;

import android.view.View;

/**
 * Passes a click on the hybrid's progress button to the caller's listener, with the hybrid
 * itself as the clicked view.
 */
final class ButtonCheckHybridClickListener implements View.OnClickListener {
	final ButtonCheckHybrid hybrid;
	final View.OnClickListener listener;

	ButtonCheckHybridClickListener(ButtonCheckHybrid hybrid, View.OnClickListener listener) {
		this.hybrid = hybrid;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onClick(hybrid);
		}
	}
}
