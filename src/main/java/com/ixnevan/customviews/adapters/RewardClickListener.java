package com.ixnevan.customviews.adapters;

import com.ixnevan.ui.FeedItem;

/**
 * Told when the action button of a free-chip feed row is pressed; one method per FeedType.
 */
public interface RewardClickListener {

	void onAuthenticationClick();

	void onGetRewardClick(FeedItem item);

	void onFacebookInviteClick();

	void onShareClick(FeedItem item);

	void onSmsInviteClick();

	void onOpenUrlClick(FeedItem item);

	void onSmsReceiveClick();

	void onAppDriverClick();
}
