/*
 * Forwards taps on a create() dialog's negative button to the builder's negative listener with
 * which = -2 (BUTTON_NEGATIVE), leaving any dismissal to that listener.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class NegativeDismissListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

NegativeDismissListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
      builder.negativeListener.onClick(dialog, ((-2)));
    }
  }
