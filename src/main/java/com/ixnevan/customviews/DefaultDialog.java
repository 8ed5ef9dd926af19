/*
 * Dialog using the OutGame_DialogAlert style with a fully transparent window background, so only
 * the content layout is drawn.
 */
package com.ixnevan.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.ixnevan.ui.R;

public final class DefaultDialog
  extends Dialog
{
  public DefaultDialog(Context paramContext)
  {
    super(paramContext, R.style.OutGame_DialogAlert);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
  }
}
