/*
 * A Dialog using the app's dialog theme, with its window background made see-through so only the
 * content view shows.
 */
package com.ixnevan.games.buychip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.ixnevan.ui.R;

/**
 * A dialog which support transparent ui
 * 
 */
public final class TransparentDialog extends Dialog
{
	public TransparentDialog(final Context context)
	{
		super(context, R.style.ixneVan_Theme_Dialog);
		// Color 0 has alpha zero, which makes the background fully transparent.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
