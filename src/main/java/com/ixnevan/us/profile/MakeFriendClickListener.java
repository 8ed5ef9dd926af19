package com.ixnevan.us.profile;

import android.view.View;

import com.ixnevan.api.service.FriendsFetcher;

/**
 * The make-friend button asks the server to add the shown player to the user's friends; the
 * button stays off until the answer comes.
 */
final class MakeFriendClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	MakeFriendClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		panel.makeFriendButton.setEnabled(false);
		FriendsFetcher.addFriend(new MakeFriendCallback(panel), panel.currentUsername);
	}
}
