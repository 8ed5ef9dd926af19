/*
 * Shows a short coming soon toast on the amount activity; ItemClickHandler2 runs it on the UI
 * thread when billing is disabled.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class ComingSoonToast implements Runnable {
	final ItemClickHandler2 handler;
	
	ComingSoonToast(ItemClickHandler2 handler) {
		this.handler=handler;
	}
	
	@Override
	public final void run() {
		Toast.makeText(handler.activity.getApplicationContext(),
				handler.activity.getString(R.string.general_coming_soon),
				Toast.LENGTH_SHORT).show();
	}
}
