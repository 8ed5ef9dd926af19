/*
 * Forwards taps on a keyboard-dismiss dialog's negative button to the builder's negative listener
 * with which = -2 (BUTTON_NEGATIVE); the dialog is not dismissed here.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class NegativeClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

NegativeClickListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
      builder.negativeListener.onClick(dialog, ((-2)));
    }
  }
