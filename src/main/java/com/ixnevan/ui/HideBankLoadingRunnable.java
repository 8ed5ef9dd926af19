/*
 * Runs on the main handler after a bank detail request fails: it stops the timeout and hides the
 * progress bar and message view.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideBankLoadingRunnable  implements Runnable{
	final BankDetailCallback parent;
	
	HideBankLoadingRunnable(BankDetailCallback parent){
		this.parent=parent;
	}
	
	@Override
	public final void run() {
		this.parent.activity.showTimeoutRunnable(false);
		this.parent.activity.progressBar.setVisibility(View.GONE);
		this.parent.activity.messageView.setVisibility(View.GONE);
	}
}
