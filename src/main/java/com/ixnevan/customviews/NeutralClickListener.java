/*
 * Forwards taps on a keyboard-dismiss dialog's neutral button to the builder's neutral listener
 * with which = -3 (BUTTON_NEUTRAL); the dialog is not dismissed here.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class NeutralClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

NeutralClickListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
      builder.neutralListener.onClick(dialog, ((-3)));
    }
  }
