// Stand-in for the in-app billing service (the store's purchase service) behind
// com.ixnevan.billing. It answers unpaid: billing is reported unsupported and purchase requests
// are not sent (requestPurchase returns false), so nothing is ever bought. Only a test's own call
// to setTestAnswer() makes it report billing supported and answer a purchase with a given result;
// a paid answer also hands the store's signed purchase data to ResponseHandler, which has the
// game server check it.
package com.ixnevan.billing;

import android.content.Context;
import android.util.Base64;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
		if (result == PurchaseResult.RESULT_OK) {
			ResponseHandler.purchaseStateChanged(signedData(productId));
		}
		return true;
	}

	// the store's key for signing purchase data (the stand-in game server checks with the same)
	static final String STORE_KEY = "ixnevan-store-standin";

	/** The store's purchase data for one bought product, with the nonce the game server gave. */
	private static String signedData(String productId) {
		try {
			JSONObject order = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
					.put("productId", productId).put("purchaseState", 0)
					.put("purchaseTime", System.currentTimeMillis());
			return new JSONObject().put("nonce", BillingNonce.startNonce)
					.put("orders", new JSONArray().put(order)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The store's signature of purchase data: Base64 of HMAC-SHA1 with STORE_KEY. */
	static String sign(String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(STORE_KEY.getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void unbind() {
		context = null;
	}
}
