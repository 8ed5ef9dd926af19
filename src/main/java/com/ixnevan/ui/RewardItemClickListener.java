/*
 * Routes the actions of the reward feed to the free-chips activity: login, claiming a reward,
 * Facebook and SMS invites, sharing, opening a link, and receiving money by SMS. A reward claim
 * shows the loading view through the main handler and sends the item's id to AccountApi, with
 * RewardCallback carrying the reply back.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.customviews.adapters.RewardClickListener;
import com.ixnevan.utils.Logger;

/**
 * Reward feed item click listener
 */
final class RewardItemClickListener implements RewardClickListener {
	
	final FreeChipsActivity3 activity;

	RewardItemClickListener(FreeChipsActivity3 activity) {
		this.activity = activity;
	}
	
	/**
	 * On authentication link clicked
	 */
	@Override
	public final void onAuthenticationClick() {
        Logger.debug("BaseActivityOutGame", "On onAuthenticationClick");
        final RelativeLayout loading = (RelativeLayout) activity.findViewById(R.id.list_loading);
        loading.setVisibility(View.VISIBLE);
        activity.goToLogin();
	}

    @Override
	public final void onGetRewardClick(FeedItem item) {
        Logger.debug("BaseActivityOutGame", "On onGetRewardClick");
        // Posted rather than set directly, so the view change runs through the main handler.
        activity.mainHandler.post(new ShowLoadingRunnable2(this));
        // The callback keeps the item so it can mark it rewarded when the reply arrives.
        AccountApi.sendStringWithContext(
        		new RewardCallback(this, item), 
        		item.id, activity.getApplicationContext());
    }

    @Override
	public final void onFacebookInviteClick() {
        Logger.debug("BaseActivityOutGame", "On onFacebookInviteClick");
        // This starts the activity's friend load; the free-chips parser flow then sends invites to
        // the collected ids.
        activity.loadInvitableFriends();
    }

    @Override
	public final void onShareClick(FeedItem item) {
    	activity.shareFeed(item);
	}

    @Override
	public final void onSmsInviteClick() {
        Intent intentSms = new Intent(activity.getApplicationContext(), SMSSendActivity.class);
        activity.startActivity(intentSms);
   }

    /**
     * On open url clicked
     */
    @Override
	public final void onOpenUrlClick(FeedItem item) {
        // item.url is parsed as it is and handed to whichever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(item.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * On sms receive clicked
     */
    @Override
	public final void onSmsReceiveClick() {
        Intent intent = new Intent(activity.getApplicationContext(), SMSSendReceiveMoneyActivity.class);
        activity.startActivity(intent);
    }

	@Override
	public final void onAppDriverClick() {
		net.jalnedor.appdriver.sdk.a_2.b(activity, activity.app.getUserInfo().name);	
	}
}
