// Stand-in for the in-app billing service's PurchaseObserver (com.ixnevan.billing): a screen's
// listener for billing answers. ResponseHandler hands it each answer through the screen's Handler,
// so the methods run on the thread that made the Handler.
package com.ixnevan.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		// answers go through the handler; the activity is only the screen they are for
		this.handler = handler;
	}

	/** A purchase request of productId ended with result. */
	public abstract void onPurchaseResult(PurchaseInfo purchase, PurchaseResult result);

	/** Whether billing of the given type ("inapp") is supported. */
	public abstract void onBillingSupported(boolean supported, String type);

	/** A message and the new value (nonce or balance, -1 when unchanged) after a purchase. */
	public abstract void onNonce(String message, long value);

	final void postPurchaseResult(final PurchaseInfo purchase, final PurchaseResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onPurchaseResult(purchase, result);
			}
		});
	}

	final void postNonce(final String message, final long value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onNonce(message, value);
			}
		});
	}

	final void postBillingSupported(final boolean supported, final String type) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onBillingSupported(supported, type);
			}
		});
	}
}
