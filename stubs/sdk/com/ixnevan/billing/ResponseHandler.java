// Stand-in for the in-app billing service's ResponseHandler (com.ixnevan.billing): hands the
// billing service's answers to the one registered PurchaseObserver (the screen in front).
// Answers that come while none is registered are dropped. A paid purchase's signed data goes to
// the game server's receipt check (AccountApi.sendSignedData, USER 6); its reply "ok" [chips,
// message, nonce] reaches the observer as onNonce(message, nonce).
package com.ixnevan.billing;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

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

	/** The store's signed data of a paid purchase: sent to the game server for its check. */
	static void purchaseStateChanged(String signedData) {
		AccountApi.sendSignedData(new ReceiptCallback(), signedData, BillingService.sign(signedData));
	}

	static synchronized void nonce(String message, long nonce) {
		if (observer != null) {
			observer.postNonce(message, nonce);
		}
	}

	/** The game server's answer to a receipt: its message and the next nonce, or its refusal. */
	private static final class ReceiptCallback implements ResponseCallback {
		@Override
		public void onSuccess(ServerResponse response) throws JSONException {
			JSONArray ok = response.getJSONArray("ok");
			BillingNonce.startNonce = ok.getLong(2);
			nonce(ok.getString(1), ok.getLong(2));
		}

		@Override
		public void onError(String message, int code) {
			nonce(message, -1);
		}

		@Override
		public void onGameError(String message, int code, String gameId) {
			nonce(message, -1);
		}
	}

	static synchronized void purchaseResponse(PurchaseInfo purchase, PurchaseResult result) {
		if (observer != null) {
			observer.postPurchaseResult(purchase, result);
		}
	}
}
