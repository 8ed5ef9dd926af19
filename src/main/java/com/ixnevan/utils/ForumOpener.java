package com.ixnevan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link that the app does not show itself (announcement, hint or web dialog links, other
 * hosts met in the forum) in the device's browser, or in the app that handles its scheme.
 */
public final class ForumOpener {

	final Activity activity;

	public ForumOpener(Activity activity) {
		this.activity = activity;
	}

	public final void open(String url) {
		Logger.info("ForumOpener", "open: " + url);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Nothing on the device opens this link.
			Logger.error("ForumOpener", "No activity for " + url, e);
		}
	}
}
