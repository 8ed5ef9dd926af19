package com.ixnevan.customviews.v2;

import android.widget.PopupWindow;

/**
 * Passes the closing of the filter panel on to the lobby's listener.
 */
final class FilterDismissListener implements PopupWindow.OnDismissListener {
	/**
	 * The panel to which this class belongs.
	 */
	final FilterPanel panel;

	FilterDismissListener(final FilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onDismiss() {
		if (this.panel.listener != null) {
			this.panel.listener.onApply();
		}
	}
}
