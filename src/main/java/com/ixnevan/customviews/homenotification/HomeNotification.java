package com.ixnevan.customviews.homenotification;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The announcement panel of the home and game screens. It shows its items one at a time, moving
 * to the next one (or showing a single one again) every few seconds while started.
 */
public class HomeNotification extends RelativeLayout implements NotificationHost {
	/** Time each item stays before the next one, in milliseconds. */
	static final long ITEM_TIME = 15000L;

	final Handler handler = new Handler();
	private HomeNotificationItem[] items = new HomeNotificationItem[0];
	private int current = -1;
	boolean running = false;
	private final Runnable nextTask = new NextItemTask(this);

	public HomeNotification(Context context) {
		super(context);
	}

	public HomeNotification(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeNotification(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows this one item from now on.
	 */
	public final void setItem(HomeNotificationItem item) {
		setItems(new HomeNotificationItem[] { item });
	}

	/**
	 * Replaces the items; the first one is shown at once.
	 */
	public final void setItems(HomeNotificationItem[] items) {
		handler.removeCallbacks(nextTask);
		this.items = items == null ? new HomeNotificationItem[0] : items;
		current = -1;
		showNext();
	}

	/**
	 * Starts moving through the items.
	 */
	public final void start() {
		running = true;
		handler.removeCallbacks(nextTask);
		if (items.length > 0) {
			handler.postDelayed(nextTask, ITEM_TIME);
		}
	}

	/**
	 * Stops on the item shown.
	 */
	public final void stop() {
		running = false;
		handler.removeCallbacks(nextTask);
	}

	/**
	 * Stops and drops every item.
	 */
	public final void release() {
		stop();
		items = new HomeNotificationItem[0];
		current = -1;
		removeAllViews();
	}

	final void showNext() {
		if (items.length == 0) {
			return;
		}
		current = (current + 1) % items.length;
		items[current].startNotification(this);
		if (running && items.length > 0) {
			handler.removeCallbacks(nextTask);
			handler.postDelayed(nextTask, ITEM_TIME);
		}
	}

	@Override
	public final void showNotificationView(View view) {
		removeAllViews();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(view, params);
	}

	/**
	 * Moves the panel to its next item.
	 */
	static final class NextItemTask implements Runnable {
		final HomeNotification panel;

		NextItemTask(HomeNotification panel) {
			this.panel = panel;
		}

		@Override
		public final void run() {
			this.panel.showNext();
		}
	}
}
