/*
 * Dialog with the app's dialog style whose window background is replaced by a fully transparent
 * color drawable.
 */
package com.ixnevan.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.ixnevan.ui.R;

public final class PlainDialog extends Dialog
{
  public PlainDialog(Context context)
  {
    super(context, R.style.ixneVan_Theme_Dialog);
    getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
  }
}
