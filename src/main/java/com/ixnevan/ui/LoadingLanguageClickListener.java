/*
 * Switches the app to English. It applies the "en" locale to LoadingActivity with the flag true,
 * then calls AccountApi.sendLanguageSource with "en" and a ViewVisibilityHelper bound to the same
 * activity.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.us.handlers.language.ViewVisibilityHelper;

final class LoadingLanguageClickListener implements View.OnClickListener
{
	final LoadingActivity activity;
	
	LoadingLanguageClickListener(LoadingActivity loadingActivity)
	{
		super();
		activity = loadingActivity;
	}

	public final void onClick(View v)
	{
		ViewVisibilityHelper localViewVisibilityHelper2 = new ViewVisibilityHelper(activity);
		LoadingActivity localLoadingActivity = activity;
		localLoadingActivity.applyLocale("en", true);
		AccountApi.sendLanguageSource(localViewVisibilityHelper2, "en");
	}
}
