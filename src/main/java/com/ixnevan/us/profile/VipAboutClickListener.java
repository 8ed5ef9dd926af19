package com.ixnevan.us.profile;

import android.view.View;

import com.ixnevan.ui.R;
import com.ixnevan.utils.StringUtils;

/**
 * The "about" text beside the user's VIP points explains what they are.
 */
final class VipAboutClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	VipAboutClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		if (panel.baseActivity != null) {
			panel.baseActivity.showMessage(StringUtils.getString(panel.getContext(), R.string.profile_vippoint_about_message));
		}
	}
}
