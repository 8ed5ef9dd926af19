/*
 * Requests the next page of notifications, using the adapter's current item count as the offset
 * and the current category.
 */
package com.ixnevan.ui;

final class LoadMoreTask implements Runnable {
	
	final ListScrollListener owner;
	
	LoadMoreTask(ListScrollListener controller) {
		this.owner = controller;
	}
	
	@Override
	public final void run() {
		owner.activity.requestNotifications(owner.activity.adapter.getCount(), owner.activity.categoryId);
	}
}
