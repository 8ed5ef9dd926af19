package com.ixnevan.ui;

/**
 * Reply to FriendsFetcher.fetch (mode 0): "ok" holds the user's friends, shown with the "all"
 * filter. A failure shows its message and an empty list.
 * The same handling as ApiResponseCallback.
 */
final class FriendsFetchCallback extends ApiResponseCallback {
	FriendsFetchCallback(FriendListActivity activity) {
		super(activity);
	}
}
