package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.AppConfig2;

final class VietnameseLanguageClickListener
implements View.OnClickListener {
	final LoginHomeActivity	activity;

	VietnameseLanguageClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Assigns the global AppConfig2.language and passes the same value on. The icon update and
		// layout refresh come after.
		this.activity.selectLanguage(AppConfig2.language = "vi");
		this.activity.updateLanguageIcon();
		this.activity.layoutHelper.dismiss();
	}
}
