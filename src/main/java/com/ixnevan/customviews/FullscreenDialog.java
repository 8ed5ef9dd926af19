/*
 * Dialog using the platform's translucent, fullscreen, no-title theme with a transparent window
 * background, so its content can cover the whole screen. onCreate only delegates to Dialog.
 */
package com.ixnevan.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public final class FullscreenDialog
  extends Dialog
{
  public FullscreenDialog(Context paramContext)
  {
    super(paramContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
  }
  
  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
}
