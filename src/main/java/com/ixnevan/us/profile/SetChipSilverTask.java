/*
 * Updates the silver chip text from the UI thread using the same rule as showProfile. A value of
 * -1 blanks the text; any other amount is grouped with commas behind a dollar sign, so 2500
 * becomes "$2,500".
 */
package com.ixnevan.us.profile;

import java.text.DecimalFormat;

final class SetChipSilverTask implements Runnable {
	final ProfilePanelNew owner;
	final long silverAmount;
	SetChipSilverTask(ProfilePanelNew panelNew, long amount) {
		owner = panelNew;
		silverAmount = amount;
	}

	@Override
	public final void run() {
		if (silverAmount != -1) {
			String chipPlain = new DecimalFormat("###,###").format(silverAmount);
			owner.chipSilverText.setText("$" + chipPlain);
		} else {
			owner.chipSilverText.setText("");
		}
	}
}
