/*
 * Receives the buy-dialog result, stores the chosen amount and the auto flag on the activity, then
 * sends the purchase.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.BuyChipListener;
import com.ixnevan.net.ApiManager;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class ChipBuyHandler implements BuyChipListener
{
	final BaiToActivity activity;

	ChipBuyHandler(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onBuy(long cash, boolean isAutoToMaxBet)
	{
		// Both values are stored before the request goes out. BuyChipDialogTask later reads them
		// to repeat the purchase without a dialog.
		this.activity.lastCash = cash;
		this.activity.isAutoPlay = isAutoToMaxBet;
		try
		{
			ApiManager.buyChip(this.activity.sessionListener, this.activity.gameType, 1, cash);
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Erorr@createDialogBuyChip:" + e.getMessage(), e);
		}
	}
}
