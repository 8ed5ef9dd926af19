/*
 * Answers a server prompt to buy chips, either silently or through a dialog. In auto-play it
 * reuses the amount stored by ChipBuyHandler and sends a purchase straight away. Otherwise it
 * copies the prompt's fields into a Bundle and shows the buy dialog.
 */
package com.ixnevan.games.songbai;

import android.os.Bundle;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.ApiManager;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class BuyChipDialogTask implements Runnable
{
	final BaiToActivity activity;
	final BinaryMessage data;

	BuyChipDialogTask(BaiToActivity activity, BinaryMessage data)
	{
		this.activity = activity;
		this.data = data;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		if (this.activity.isAutoPlay)
			try
			{
				// The purchase is capped at the smaller of the stored amount and the cash in field
				// 2. For example, 500 stored and 300 offered buys 300.
				long cash = this.data.getLong(2);
				ApiManager.buyChip(this.activity.sessionListener, this.activity.gameType, 1, this.activity.lastCash < cash ? this.activity.lastCash : cash);
			}
			catch (JSONException e)
			{
				Logger.error(this.getClass().getName(), "Erorr@createDialogBuyChip:" + e.getMessage(), e);
			}
		else
		{
			Bundle b = new Bundle();
			try
			{
				// Fields are read in order: 0 message, 2 cash, 3 min, 4 max. If a read fails, the
				// keys after it are left out, but the dialog is still shown.
				b.putString("message", this.data.getString(0));
				// The user's cash is updated before the dialog opens, so the dialog and the app
				// agree on it.
				this.activity.app.setUserCash(this.data.getLong(2));
				b.putLong("cash", this.data.getLong(2));
				b.putLong("min", this.data.getLong(3));
				b.putLong("max", this.data.getLong(4));
			}
			catch (JSONException e)
			{}
			this.activity.dialog = BaiToActivity.createBuyChipDialog(this.activity, b);
			this.activity.dialog.show();
		}
	}
}
