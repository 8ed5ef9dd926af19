/*
 * Ends the forum screen with RESULT_OK and a result intent whose "close" extra is true, which the
 * calling screen can read.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CloseForumClickListener implements View.OnClickListener {
	final ForumActivity activity;

	CloseForumClickListener(ForumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, new Intent()
				.putExtra("close", true));
		activity.finish();
	}
}
