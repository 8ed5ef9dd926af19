/*
 * Click handler for the bank hint. It passes the hint value taken from the response, held here as
 * url, to a ForumOpener built on the card provider activity.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.ForumOpener;

final class OpenDetailClickListener implements View.OnClickListener{
	final BankDetailRenderer parent;
	final String url;
	
	OpenDetailClickListener(BankDetailRenderer parent, String url){
		this.parent=parent;
		this.url=url;
	}
	
	@Override
	public final void onClick(View paramView) {
		ForumOpener openForumHandler = new ForumOpener(parent.parent.activity);
		openForumHandler.open(this.url);
	}
}
