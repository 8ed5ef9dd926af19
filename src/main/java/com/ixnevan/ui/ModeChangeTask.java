package com.ixnevan.ui;

/**
 * Redraws the home screen after the VIP state changed: background and header panels.
 */
final class ModeChangeTask implements Runnable {
	final HomeActivity activity;
	final int flag;

	ModeChangeTask(HomeActivity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public final void run() {
		boolean vip = flag == 1;
		activity.applyBackground();
		activity.profilePanel.setVip(Boolean.valueOf(vip), true);
		activity.cashPanel.setVipStyle(vip);
		activity.vipButton.setVip(Boolean.valueOf(vip));
		activity.vipButton.setTitle(activity.getString(vip ? R.string.vip_leave_upper : R.string.vip_join_upper));
	}
}
