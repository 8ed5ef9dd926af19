package com.ixnevan.ui;

final class ParseDoneNotifier implements Runnable {
	final FriendParser parser;
	
	ParseDoneNotifier(FriendParser parser) {
		this.parser = parser;
	}
	
	@Override
	public final void run() {
		// Runs on the main thread after parsing and asks the adapter to show more friends, then
		// refreshes the list: a page the list's own scroll callback loaded while it laid itself out
		// raised the count with a refresh the list dropped, and loadMore finds nothing new here.
		parser.owner.activity.availableAdapter.loadMore();
		parser.owner.activity.availableAdapter.notifyDataSetChanged();
		parser.friends.length();
	}
}
