/*
 * Observes billing events for the amount selection activity. Purchase results are only logged. A
 * nonce callback may update the user's stored timestamp and posts its message. A report that
 * in-app billing is unsupported opens dialog 2 on the activity.
 */
package com.ixnevan.ui;

import android.os.Handler;

import com.ixnevan.billing.PurchaseInfo;
import com.ixnevan.billing.PurchaseObserver;
import com.ixnevan.billing.PurchaseResult;
import com.ixnevan.utils.Logger;

final class BillingListener extends PurchaseObserver{
	final BuyChipSelectAmountActivity activity;
	
    public BillingListener(BuyChipSelectAmountActivity activity, Handler handler) {
    	super(activity, handler);
    	this.activity=activity;
    }

    @Override
    public final void onPurchaseResult(PurchaseInfo purchase, PurchaseResult resultCode) {
		Logger.log("BaseActivityOutGame", purchase.productId + ": " + resultCode);
		if (resultCode == PurchaseResult.RESULT_OK) {
		    Logger.log("BaseActivityOutGame", "purchase was successfully sent to server");
		} else if (resultCode == PurchaseResult.RESULT_USER_CANCELED) {
		    Logger.log("BaseActivityOutGame", "user canceled purchase");
		} else {
		    Logger.log("BaseActivityOutGame", "purchase failed");
		}
	}

    @Override
    public final void onNonce(String error, long balance) {
	// A value of -1 leaves the stored timestamp unchanged; the message is posted either way.
	if (balance != -1)
	    this.activity.app.getUserInfo().timestamp = balance;

	this.activity.postMessage(error, 0);
    }

    @Override
    public final void onBillingSupported(boolean supported, String type) {
	Logger.log("BaseActivityOutGame", "supported: " + supported);
	// A null type is treated like "inapp", so only other types skip the unsupported dialog.
	if (type == null || type.equals("inapp")) {
	    if(!supported) {
	    	activity.showDialog(2);
	    }
	}
    }
}
