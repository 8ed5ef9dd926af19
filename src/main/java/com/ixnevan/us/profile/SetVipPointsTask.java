/*
 * Updates the VIP point text from the UI thread. Non-negative values are shown grouped with
 * commas, such as 12500 as "12,500". Negative values are logged but leave the old text in place.
 */
package com.ixnevan.us.profile;

import com.ixnevan.utils.Logger;

import java.text.DecimalFormat;

final class SetVipPointsTask implements Runnable {
	final ProfilePanelNew owner;
	final long vipPoints;
	SetVipPointsTask(ProfilePanelNew panelNew, long points) {
		owner = panelNew;
		vipPoints = points;
	}

	@Override
	public final void run() {
		Logger.log(ProfilePanelNew.TAG, "vippoint=" + vipPoints);

		if (vipPoints >= 0) {
			String vipPlain = new DecimalFormat("###,###").format(vipPoints);
			owner.vipPointText.setText(vipPlain);
		}
	}
}
