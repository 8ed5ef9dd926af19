/*
 * Shows the result of a successful chip transfer on the main thread. It clears the amount field,
 * then opens a message dialog with the server text.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

final class TransferChipSuccessRunnable implements Runnable {
	
	@Override
	public final void run()
	{
		try
		{
			parent.parent.parent.activity.chipNumberRow.setValue("");
			// The text comes from index 1 of the "ok" array. If that index is missing, the field
			// stays cleared but no dialog appears.
			parent.parent.parent.activity.createMessageDialog(jsonArray.getString(1), null).show();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return;
	}
	final JSONArray jsonArray;
	final TransferChipRequestCallback parent;

	TransferChipSuccessRunnable(TransferChipRequestCallback transferchiprequestcallback, JSONArray jsonarray)
	{
		parent = transferchiprequestcallback;
		jsonArray = jsonarray;
	}
}
