/*
 * Opens the buy-chip dialog using the table's buy-in limits.
 */
package com.ixnevan.games.songbai;

import android.app.Dialog;
import android.os.Bundle;

import com.ixnevan.utils.Logger;

final class ShowBuyChipTask implements Runnable
{
	final BaiToActivity activity;

	ShowBuyChipTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		Bundle b = new Bundle();
		// The "cash" key is filled from the user info's timestamp field.
		b.putLong("cash", this.activity.app.getUserInfo().timestamp);
		b.putLong("min", this.activity.tableData.minBuyIn);
		b.putLong("max", this.activity.tableData.maxBuyIn);
		Logger.debug("BaiToActivity", "cash =" + this.activity.app.getUserInfo().timestamp + ",min= " + this.activity.tableData.minBuyIn + " , max = " + this.activity.tableData.maxBuyIn);
		// The dialog opens only when maxBuyIn is positive. A zero or negative maximum shows
		// nothing.
		if (this.activity.tableData.maxBuyIn > 0L)
		{
			Dialog dialog = BaiToActivity.createBuyChipDialog(this.activity, b);
			dialog.show();
		}
	}
}
