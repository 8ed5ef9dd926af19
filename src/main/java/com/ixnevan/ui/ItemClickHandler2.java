/*
 * Routes a product tap on the amount screen by the supplier data's amount field. A value of 0 goes
 * to an SMS flow, 1 opens BuyChipFillCardData for a result, and 2 starts an in-app purchase or
 * shows a coming soon toast. Nothing happens when supplier data is null or the field holds any
 * other value.
 */
package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.customviews.ItemSelectListener;
import com.ixnevan.object.ChipsProduct;
import com.ixnevan.object.ShopProduct;
import com.ixnevan.utils.AppConfig;

final class ItemClickHandler2 implements ItemSelectListener{
	final BuyChipSelectAmountActivity activity;
	
	ItemClickHandler2(BuyChipSelectAmountActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onItemSelected(ShopProduct item) {
		if (activity.supplierData != null) {
			switch (activity.supplierData.amount) {
				case 0:
					// Either flag puts the confirm dialog before the SMS composer; with both flags
					// off, the composer opens directly.
					if (AppConfig.smsConfirmEnabled || AppConfig.smsConfirmOverride) {
						BuyChipSelectAmountActivity.showSmsConfirmDialog(activity, (ChipsProduct) item);
					} else {
						BuyChipSelectAmountActivity.openSmsComposer(activity, (ChipsProduct) item);
					}
					break;

				case 1:
					Intent intent = new Intent(activity.getApplicationContext(), BuyChipFillCardData.class);
					intent.putExtra("com.ixnevan.buychipfillcarddata.supplierdata", activity.supplierData);
					activity.startActivityForResult(intent, 0);
					break;

				case 2:
					if (AppConfig.billingEnabled) {
						String productId = ((ChipsProduct) item).productId;
						// A false return shows dialog 2, the same dialog BillingListener opens
						// when billing is unsupported.
						if (!activity.billingService.requestPurchase(productId, "inapp",
								"")) {
							activity.showDialog(2);
						}
					} else {
						activity.runOnUiThread(new ComingSoonToast(this));
					}
					break;

				default:
					break;
			}
		}
	}
}
