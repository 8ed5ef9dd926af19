/*
 * Receives the server's answer to a chip transfer, which may arrive off the main thread. Each
 * outcome is logged first. Each outcome then posts a runnable to the activity's main handler, and
 * that runnable changes the UI.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

final class TransferChipRequestCallback implements ResponseCallback {
	    
	@Override
	public final void onSuccess(ServerResponse serverresponse)
	throws JSONException
	{
		Logger.log("BaseActivityOutGame", serverresponse.toString());
		// The "ok" array holds the new timestamp at index 0 and the message that the success
		// runnable shows at index 1.
		JSONArray jsonarray = serverresponse.getJSONArray("ok");
		// The timestamp is stored on this thread before the UI update is posted. A JSONException
		// thrown here or in the line above stops the posting.
		parent.parent.activity.app.getUserInfo().timestamp = jsonarray.getLong(0);
		parent.parent.activity.mainHandler.post(new TransferChipSuccessRunnable(this, jsonarray));
		return;
	}

	@Override
	public final void onError(String s, int i)
	{
		// Only the message is passed on. The int code is logged nowhere and is not used.
		Logger.log("BaseActivityOutGame", s);
		parent.parent.activity.mainHandler.post(new TransferChipFailureRunnable(this, s));
		return;
	}

	@Override
	public final void onGameError(String s, int i, String s1)
	{
		Logger.log("BaseActivityOutGame", s);
		// The extra string argument is not used. Only the first message reaches the dialog.
		parent.parent.activity.mainHandler.post(new TransferChipErrorRunnable(this, s));
		return;
	}
	final TransferChipConfirmListener parent;

	TransferChipRequestCallback(TransferChipConfirmListener transferchipconfirmlistener)
	{
		parent = transferchipconfirmlistener;
	}
}
