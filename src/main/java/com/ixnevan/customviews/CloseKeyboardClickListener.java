/*
 * Close-button handler for keyboard-dismiss dialogs: it hides the soft keyboard, then calls the
 * builder's close listener with which = -3, leaving dismissal to that listener.
 */
package com.ixnevan.customviews;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

  final class CloseKeyboardClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

    CloseKeyboardClickListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
    	try
		{
          // If nothing in the dialog has focus, getCurrentFocus() returns null and the resulting
          // exception is swallowed, so the close listener below is still reached.
          InputMethodManager inputMethodManager = (InputMethodManager)builder.context.getSystemService("input_method");
          if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
		}catch (Exception e){}
      builder.closeListener.onClick(dialog, -3);
    }
  }
