/*
 * Forwards taps on a create() dialog's positive button to the builder's positive listener with
 * which = -1 (BUTTON_POSITIVE), leaving any dismissal to that listener.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class PositiveDismissListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

PositiveDismissListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
      builder.positiveListener.onClick(dialog, ((-1)));
    }
  }
