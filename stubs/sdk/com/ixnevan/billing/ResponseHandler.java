// Stand-in for the in-app billing service's ResponseHandler (com.ixnevan.billing): hands the
// billing service's answers to the one registered PurchaseObserver (the screen in front).
// Answers that come while none is registered are dropped.
package com.ixnevan.billing;

public final class ResponseHandler {
	private static PurchaseObserver observer;

	private ResponseHandler() {
	}

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	public static synchronized void unregister() {
		observer = null;
	}

	static synchronized void billingSupported(boolean supported, String type) {
		if (observer != null) {
			observer.postBillingSupported(supported, type);
		}
	}

	static synchronized void purchaseResponse(PurchaseInfo purchase, PurchaseResult result) {
		if (observer != null) {
			observer.postPurchaseResult(purchase, result);
		}
	}
}
