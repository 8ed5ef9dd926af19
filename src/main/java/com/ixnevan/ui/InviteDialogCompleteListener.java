package com.ixnevan.ui;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.ixnevan.api.service.AccountApi;

/**
 * Result of the Facebook requests dialog of the invite screen. When the requests went out (the
 * result names a "request"), the invited friends leave the send list and the number of them is
 * reported to the server (SESSION 14 [0, count], as the free-chip screen does); a cancelled or failed
 * dialog changes nothing.
 */
final class InviteDialogCompleteListener implements OnCompleteListener {
	final FacebookInviteActivity activity;

	InviteDialogCompleteListener(FacebookInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if (error != null || values == null || values.getString("request") == null) {
			return;
		}
		// The result holds "request" and one "to[i]" entry per invited friend.
		final int count = values.size() - 1;
		activity.invitees.clear();
		activity.sendableAdapter.notifyDataSetChanged();
		activity.showLoadingDialog(true);
		AccountApi.sendIntPair(new InviteReportCallback(activity), 0, count, activity.getApplicationContext());
	}
}
