/*
 * Forwards taps on a keyboard-dismiss dialog's positive button to the builder's positive listener
 * with which = -1 (BUTTON_POSITIVE); the dialog is not dismissed here.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class PositiveClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

PositiveClickListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view) {
      builder.positiveListener.onClick(dialog, ((-1)));
    }
  }
