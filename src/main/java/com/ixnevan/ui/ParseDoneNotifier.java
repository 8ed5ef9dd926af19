package com.ixnevan.ui;

final class ParseDoneNotifier implements Runnable {
	final FriendParser parser;
	
	ParseDoneNotifier(FriendParser parser) {
		this.parser = parser;
	}
	
	@Override
	public final void run() {
		// Runs on the main thread after parsing and asks the adapter to show more friends.
		parser.owner.activity.availableAdapter.loadMore();
		parser.friends.length();
	}
}
