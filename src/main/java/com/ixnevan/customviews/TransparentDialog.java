/*
 * Base dialog that takes a caller-chosen theme and clears its window background to a fully
 * transparent color.
 */
package com.ixnevan.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class TransparentDialog extends Dialog {

	public TransparentDialog(Context context, int theme) {
		super(context, theme);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
	}

}
