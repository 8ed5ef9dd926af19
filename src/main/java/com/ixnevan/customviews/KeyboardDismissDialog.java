/*
 * Full-screen dialog in which any touch that no view consumes hides the soft keyboard and then
 * dismisses the dialog. Its builder reference supplies the context used to reach the input method
 * service.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.ixnevan.ui.R;

  final class KeyboardDismissDialog extends TransparentDialog
  {

    final DialogBuilder builder;

    KeyboardDismissDialog(DialogBuilder builder, Context context)
    {
    	super(context, R.style.ixneVan_Theme_Dialog_FullScreen);
    	this.builder = builder;
    }

    @Override
	public final boolean onTouchEvent(MotionEvent event)
    {
      try
      {
        // When nothing has focus, getCurrentFocus() returns null and the resulting exception is
        // swallowed, so dismiss() below still runs.
        InputMethodManager inputMethodManager = (InputMethodManager)builder.context.getSystemService("input_method");
        if (inputMethodManager != null)
          inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      }
      catch (Exception e)
      {
      }
      dismiss();
      return super.onTouchEvent(event);
    }
  }
