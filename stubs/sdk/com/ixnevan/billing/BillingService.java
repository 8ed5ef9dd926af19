// Stand-in for the in-app billing service (the store's purchase service) behind
// com.ixnevan.billing. It answers unpaid: billing is reported unsupported and purchase requests
// are not sent (requestPurchase returns false), so nothing is ever bought. Only a test's own call
// to setTestAnswer() makes it report billing supported and answer a purchase with a given result.
package com.ixnevan.billing;

import android.content.Context;

import com.ixnevan.utils.Logger;

public class BillingService {
	// set by tests only: the answer to a purchase request; null: billing unavailable
	private static PurchaseResult testResult;

	private Context context;

	/**
	 * Test hook: billing is reported supported and each purchase request ends with result
	 * (RESULT_USER_CANCELED or RESULT_OK). A null result restores the unpaid answer.
	 */
	public static synchronized void setTestAnswer(PurchaseResult result) {
		testResult = result;
	}

	private static synchronized PurchaseResult testResult() {
		return testResult;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Asks whether billing of type is supported; the answer reaches the observer. */
	public boolean checkBillingSupported(String type) {
		boolean supported = testResult() != null;
		Logger.debug("BillingService", "checkBillingSupported " + type + ": " + supported);
		ResponseHandler.billingSupported(supported, type);
		return true;
	}

	/**
	 * Asks to buy productId. Returns false when the request could not be sent (billing
	 * unavailable: the unpaid answer); when sent, the result reaches the observer.
	 */
	public boolean requestPurchase(String productId, String type, String developerPayload) {
		PurchaseResult result = testResult();
		if (context == null || result == null) {
			Logger.debug("BillingService", "requestPurchase " + productId + ": billing unavailable");
			return false;
		}
		ResponseHandler.purchaseResponse(new PurchaseInfo(productId), result);
		return true;
	}

	public void unbind() {
		context = null;
	}
}
